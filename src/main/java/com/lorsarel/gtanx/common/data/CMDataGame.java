/*
 * Defines integer ids for image sheets, sprite frames, sub-images and animations, grouped by
 * nested classes into names such as CMDataGame.Frames.Object.EGG. Every value is a compile-time
 * constant, so the Java compiler copies it into each class that reads it, and a changed value only
 * takes effect where those classes are recompiled. There is no state, no method and no call order.
 * Frame ids across all of Frames form one gap-free run from 0 to 371, and animation ids across
 * Animations form a second run from 0 to 66. Because of this, an entry added in the middle of a
 * run collides with later ids unless every later id moves too.
 */
package com.lorsarel.gtanx.common.data;

/**
 * Acts only as an outer namespace. Its nested classes are inner (non-static) classes, which may
 * still declare these static final fields because each one is a constant variable; a static field
 * that is not a compile-time constant would not compile in them before Java 16.
 */
public class CMDataGame {
/**
 * Image ids 0 to 7 form their own short run, and the same small numbers mean different things in
 * Frames and Animations.
 */
public class Images
{
	public static final int PROJECTILES_01=0;
	public static final int EXPLOSIONS_COMMON_01=1;
	public static final int EXPLOSIONS_EXTRA=2;
	public static final int LEVELS_OBJECTS_01=3;
	public static final int GAME_GUI1=4;
	public static final int SHOT_TRACES=5;
	public static final int GAME_ALPHA=6;
	public static final int BACK_EFFECTS=7;
}
/**
 * Holds a single id that sits outside the frame and animation runs.
 */
public class Subimages
{
	/**
	 * The value 213 falls inside Frames.Explosion's numeric range (100+113 is RED_2), but it lives
	 * in a different namespace, so the two are not interchangeable.
	 */
	public static final int EGG_DIGITS_1=213;
}

/**
 * Frame ids run Effects 0–166, Explosion 167–277, Object 278–323, Projectile 324–363, Shot 364, UI
 * 365–370, then EMPTY 371. This numeric order is not the order in which the classes are declared.
 */
public class Frames
{
	/**
	 * Named Object, so inside the body of Frames an unqualified Object resolves to this class, not
	 * to java.lang.Object.
	 */
	public class Object
	{
		/**
		 * Ids are written as 273 plus an offset, and offsets 5 to 50 give 278 to 323. Offsets 0 to
		 * 4 would collide with Explosion's LASERATOR_SHOT_EFFECT_2 to _6, which are 100+173 to
		 * 100+177, that is 273 to 277.
		 */
		public static final int PLATFORM=273+5;
		public static final int PLATFORM_LIFE=273+6;
		
		public static final int EGG=273+7;
		public static final int EGG_SPOT=273+8;

		public static final int MEDKIT_1=273+9;
		public static final int MEDKIT_2=273+10;
		public static final int MEDKIT_3=273+11;
		
		public static final int BONUS_1=273+12;
		public static final int BONUS_2=273+13;
		public static final int BONUS_3=273+14;
		
		public static final int TELEPORT_1=273+15;
		public static final int TELEPORT_2=273+16;
		public static final int TELEPORT_3=273+17;
		public static final int TELEPORT_4=273+18;
		public static final int TELEPORT_5=273+19;
		
		public static final int SKULL_1=273+20;
		public static final int SKULL_2=273+21;
		public static final int SKULL_3=273+22;
		public static final int SKULL_4=273+23;
		
		/**
		 * A single id, 273+24 = 297, placed between the SKULL and LAND_CRYSTAL groups.
		 */
		public static final int BOSS_PLATFORM_FIRE=273+24;
		
		public static final int LAND_CRYSTAL_1=273+25;
		public static final int LAND_CRYSTAL_2=273+26;
		public static final int LAND_CRYSTAL_3=273+27;
		public static final int LAND_CRYSTAL_4=273+28;
		public static final int LAND_CRYSTAL_5=273+29;
		public static final int LAND_CRYSTAL_6=273+30;
		public static final int LAND_CRYSTAL_7=273+31;
		public static final int LAND_CRYSTAL_8=273+32;
		/**
		 * LAND_CRYSTAL has no number suffix and takes 273+33 = 306, the id right after
		 * LAND_CRYSTAL_8.
		 */
		public static final int LAND_CRYSTAL=273+33;
		
		public static final int PLATFORM_FIRE=273+34;
		
		public static final int TUTORIAL_FLAG_LARGE=273+35;
		
		/**
		 * Bridges follow BRIDGE_r_c = 273+36 + 3(r−1) + (c−1). For example, BRIDGE_3_2 =
		 * 273+36+6+1 = 273+43.
		 */
		public static final int BRIDGE_1_1=273+36;
		public static final int BRIDGE_1_2=273+37;
		public static final int BRIDGE_1_3=273+38;
		public static final int BRIDGE_2_1=273+39;
		public static final int BRIDGE_2_2=273+40;
		public static final int BRIDGE_2_3=273+41;
		public static final int BRIDGE_3_1=273+42;
		public static final int BRIDGE_3_2=273+43;
		public static final int BRIDGE_3_3=273+44;
		public static final int BRIDGE_4_1=273+45;
		public static final int BRIDGE_4_2=273+46;
		public static final int BRIDGE_4_3=273+47;
		/**
		 * PANEL_FIRE sits at 273+48, right after the bridge grid ends at 273+47.
		 */
		public static final int PANEL_FIRE=273+48;
		
		/**
		 * These take the last Object ids, 273+49 and 273+50; Projectile continues at 273+51.
		 */
		public static final int PLATFORM_2=273+49;
		public static final int EGG_2=273+50;
	}
	/**
	 * Declared before Effects but numbered after it.
	 */
	public class Explosion
	{
		/**
		 * Ids are written as 100 plus offsets 67 to 177, that is 167 to 277. The run starts one
		 * past Frames.Effects.HIVER_SHOT_5, which is 166.
		 */
		public static final int FOUGASSE_SMALL_1=100+67;
		public static final int FOUGASSE_SMALL_2=100+68;
		public static final int FOUGASSE_SMALL_3=100+69;
		public static final int FOUGASSE_SMALL_4=100+70;
		public static final int FOUGASSE_SMALL_5=100+71;
		public static final int FOUGASSE_SMALL_6=100+72;
		public static final int FOUGASSE_SMALL_7=100+73;
		public static final int FOUGASSE_MEDIUM_1 = 100+74;
		public static final int FOUGASSE_MEDIUM_2 = 100+75;
		public static final int FOUGASSE_MEDIUM_3 = 100+76;
		public static final int FOUGASSE_MEDIUM_4 = 100+77;
		public static final int FOUGASSE_MEDIUM_5 = 100+78;
		public static final int FOUGASSE_MEDIUM_6 = 100+79;
		public static final int FOUGASSE_MEDIUM_7 = 100+80;
		public static final int FOUGASSE_MEDIUM_8 = 100+81;
		public static final int FOUGASSE_LARGE_1 = 100+82;
		public static final int FOUGASSE_LARGE_2 = 100+83;
		public static final int FOUGASSE_LARGE_3 = 100+84;
		public static final int FOUGASSE_LARGE_4 = 100+85;
		public static final int FOUGASSE_LARGE_5 = 100+86;
		public static final int FOUGASSE_LARGE_6 = 100+87;
		public static final int FOUGASSE_LARGE_7 = 100+88;
		public static final int FOUGASSE_LARGE_8 = 100+89;
		/**
		 * PLAZMA_1 here is 190, while Frames.Projectile.PLAZMA_1 is 273+52 = 325. Only the
		 * enclosing class tells them apart.
		 */
		public static final int PLAZMA_1 = 100+90;
		public static final int PLAZMA_2 = 100+91;
		public static final int PLAZMA_3 = 100+92;
		public static final int PLAZMA_4 = 100+93;
		public static final int PLAZMA_5 = 100+94;
		public static final int PLAZMA_6 = 100+95;
		public static final int PLAZMA_7 = 100+96;
		public static final int PLAZMA_8 = 100+97;
		public static final int PLAZMA_9 = 100+98;
		public static final int BLUE_1 = 100+99;
		/**
		 * BLUE_2 = 100+100 = 200, and the offsets keep counting past 100 rather than starting
		 * again.
		 */
		public static final int BLUE_2 = 100+100;
		public static final int BLUE_3 = 100+101;
		public static final int BLUE_4 = 100+102;
		public static final int BLUE_5 = 100+103;
		public static final int BLUE_6 = 100+104;
		public static final int BLUE_7 = 100+105;
		public static final int BLUE_8 = 100+106;
		/**
		 * SLUSH_1 to _5 here are 207 to 211. Frames.Effects also has SLUSH_1 to _3 (154–156) under
		 * the same names.
		 */
		public static final int SLUSH_1 = 100+107;
		public static final int SLUSH_2 = 100+108;
		public static final int SLUSH_3 = 100+109;
		public static final int SLUSH_4 = 100+110;
		public static final int SLUSH_5 = 100+111;
		public static final int RED_1 = 100+112;
		public static final int RED_2 = 100+113;
		public static final int RED_3 = 100+114;
		public static final int RED_4 = 100+115;
		public static final int RED_5 = 100+116;
		public static final int CIRCLING_1 = 100+117;
		public static final int CIRCLING_2 = 100+118;
		public static final int CIRCLING_3 = 100+119;
		public static final int CIRCLING_4 = 100+120;
		public static final int CIRCLING_5 = 100+121;
		public static final int CIRCLING_6 = 100+122;
		public static final int CIRCLING_7 = 100+123;
		public static final int AIR_MARKER_1 = 100+124;
		public static final int AIR_MARKER_2 = 100+125;
		/**
		 * Fourteen frames, 100+126 to 100+139, that is 226 to 239.
		 */
		public static final int VACUUM_EXPLOSION_1 = 100+126;
		public static final int VACUUM_EXPLOSION_2 = 100+127;
		public static final int VACUUM_EXPLOSION_3 = 100+128;
		public static final int VACUUM_EXPLOSION_4 = 100+129;
		public static final int VACUUM_EXPLOSION_5 = 100+130;
		public static final int VACUUM_EXPLOSION_6 = 100+131;
		public static final int VACUUM_EXPLOSION_7 = 100+132;
		public static final int VACUUM_EXPLOSION_8 = 100+133;
		public static final int VACUUM_EXPLOSION_9 = 100+134;
		public static final int VACUUM_EXPLOSION_10 = 100+135;
		public static final int VACUUM_EXPLOSION_11 = 100+136;
		public static final int VACUUM_EXPLOSION_12 = 100+137;
		public static final int VACUUM_EXPLOSION_13 = 100+138;
		public static final int VACUUM_EXPLOSION_14 = 100+139;
		public static final int EYE_EXPLOSION_1 = 100+140;
		public static final int EYE_EXPLOSION_2 = 100+141;
		public static final int EYE_EXPLOSION_3 = 100+142;
		public static final int EYE_EXPLOSION_4 = 100+143;
		public static final int EYE_EXPLOSION_5 = 100+144;
		public static final int MACHINEGUN_1 = 100+145;
		public static final int MACHINEGUN_2 = 100+146;
		public static final int MACHINEGUN_3 = 100+147;
		public static final int PLASMA_MAIN_1 = 100+148;
		public static final int PLASMA_MAIN_2 = 100+149;
		public static final int PLASMA_MAIN_3 = 100+150;
		public static final int PLASMA_MAIN_4 = 100+151;
		public static final int PLASMA_MAIN_5 = 100+152;
		public static final int PLASMA_MAIN_6 = 100+153;
		public static final int PLASMA_MAIN_7 = 100+154;
		public static final int PLASMA_MAIN_8 = 100+155;
		public static final int PLASMA_MAIN_9 = 100+156;
		public static final int PLASMA_MAIN_10 = 100+157;
		public static final int MULTISHOT_1 = 100+158;
		public static final int MULTISHOT_2 = 100+159;
		public static final int MULTISHOT_3 = 100+160;
		public static final int MULTISHOT_4 = 100+161;
		public static final int MULTISHOT_5 = 100+162;
		public static final int MULTISHOT_6 = 100+163;
		public static final int MULTISHOT_7 = 100+164;
		public static final int MULTISHOT_8 = 100+165;
		/**
		 * This group and the next one close the Explosion run. LASERATOR_SHOT_EFFECT_6 = 100+177 =
		 * 277 is the id just below Object's first, 273+5.
		 */
		public static final int LASERATOR_RAY_EXPLOSION_1 = 100+166;
		public static final int LASERATOR_RAY_EXPLOSION_2 = 100+167;
		public static final int LASERATOR_RAY_EXPLOSION_3 = 100+168;
		public static final int LASERATOR_RAY_EXPLOSION_4 = 100+169;
		public static final int LASERATOR_RAY_EXPLOSION_5 = 100+170;
		public static final int LASERATOR_RAY_EXPLOSION_6 = 100+171;
		/**
		 * LASERATOR_SHOT_EFFECT_2 to _6 equal 273 to 277, the same numbers as 273+0 to 273+4 in
		 * the notation that Object uses.
		 */
		public static final int LASERATOR_SHOT_EFFECT_1 = 100+172;
		public static final int LASERATOR_SHOT_EFFECT_2 = 100+173;
		public static final int LASERATOR_SHOT_EFFECT_3 = 100+174;
		public static final int LASERATOR_SHOT_EFFECT_4 = 100+175;
		public static final int LASERATOR_SHOT_EFFECT_5 = 100+176;
		public static final int LASERATOR_SHOT_EFFECT_6 = 100+177;
	}
	
	/**
	 * Plain numbers 0 to 166 that start the frame run. The class shares its simple name with
	 * Animations.Effects, so a name used outside must be qualified to say which one it means.
	 */
	public class Effects
	{
			//смок тейл
			public static final int TAIL_SMOKE_1_1=0;
			/**
			 * TAIL_SMOKE_r_c = 5(r−1) + (c−1), four rows of five. For example, TAIL_SMOKE_3_2 = 10
			 * + 1 = 11.
			 */
			public static final int TAIL_SMOKE_1_2=1;
			public static final int TAIL_SMOKE_1_3=2;
			public static final int TAIL_SMOKE_1_4=3;
			public static final int TAIL_SMOKE_1_5=4;
			public static final int TAIL_SMOKE_2_1=5;
			public static final int TAIL_SMOKE_2_2=6;
			public static final int TAIL_SMOKE_2_3=7;
			public static final int TAIL_SMOKE_2_4=8;
			public static final int TAIL_SMOKE_2_5=9;
			public static final int TAIL_SMOKE_3_1=10;
			public static final int TAIL_SMOKE_3_2=11;
			public static final int TAIL_SMOKE_3_3=12;
			public static final int TAIL_SMOKE_3_4=13;
			public static final int TAIL_SMOKE_3_5=14;
			public static final int TAIL_SMOKE_4_1=15;
			public static final int TAIL_SMOKE_4_2=16;
			public static final int TAIL_SMOKE_4_3=17;
			public static final int TAIL_SMOKE_4_4=18;
			public static final int TAIL_SMOKE_4_5=19;
			//тейл плазмы
			public static final int TAIL_PLAZMA_1_1 = 20;
			/**
			 * TAIL_PLAZMA_r_c = 20 + 5(r−1) + (c−1), three rows of five. For example,
			 * TAIL_PLAZMA_2_4 = 20 + 5 + 3 = 28.
			 */
			public static final int TAIL_PLAZMA_1_2 = 21;
			public static final int TAIL_PLAZMA_1_3 = 22;
			public static final int TAIL_PLAZMA_1_4 = 23;
			public static final int TAIL_PLAZMA_1_5 = 24;
			public static final int TAIL_PLAZMA_2_1 = 25;
			public static final int TAIL_PLAZMA_2_2 = 26;
			public static final int TAIL_PLAZMA_2_3 = 27;
			public static final int TAIL_PLAZMA_2_4 = 28;
			public static final int TAIL_PLAZMA_2_5 = 29;
			public static final int TAIL_PLAZMA_3_1 = 30;
			public static final int TAIL_PLAZMA_3_2 = 31;
			public static final int TAIL_PLAZMA_3_3 = 32;
			public static final int TAIL_PLAZMA_3_4 = 33;
			public static final int TAIL_PLAZMA_3_5 = 34;
			//напалм

			public static final int NAPALM_1 = 35;
			/**
			 * NAPALM_n = 34 + n for n from 1 to 13, so NAPALM_13 = 47. SHOT_EFFECT then starts at
			 * 48.
			 */
			public static final int NAPALM_2 = 36;
			public static final int NAPALM_3 = 37;
			public static final int NAPALM_4 = 38;
			public static final int NAPALM_5 = 39;
			public static final int NAPALM_6 = 40;
			public static final int NAPALM_7 = 41;
			public static final int NAPALM_8 = 42;
			public static final int NAPALM_9 = 43;
			public static final int NAPALM_10 = 44;
			public static final int NAPALM_11 = 45;
			public static final int NAPALM_12 = 46;
			public static final int NAPALM_13 = 47;
			//эффекты выстрелов
			public static final int SHOT_EFFECT_1 = 48;
			public static final int SHOT_EFFECT_2 = 49;
			public static final int SHOT_EFFECT_3 = 50;
			public static final int SHOT_EFFECT_4 = 51;
			public static final int SHOT_EFFECT_5 = 52;
			public static final int SHOT_EFFECT_6 = 53;
			
			//хилс эффект

			public static final int HEAL_1 = 54;
			public static final int HEAL_2 = 55;
			public static final int HEAL_3 = 56;
			public static final int HEAL_4 = 57;
			public static final int HEAL_5 = 58;
			public static final int HEAL_6 = 59;
			public static final int HEAL_7 = 60;
			public static final int HEAL_8 = 61;

			/**
			 * Frames.Object.PLATFORM_FIRE is 273+34 = 307, a different id from these three.
			 */
			public static final int PLATFORM_FIRE_1 = 62;
			public static final int PLATFORM_FIRE_2 = 63;
			public static final int PLATFORM_FIRE_3 = 64;
			
			/**
			 * GAS_r_c = 65 + 4(r−1) + (c−1), three rows of four. For example, GAS_2_3 = 65 + 4 + 2
			 * = 71.
			 */
			public static final int GAS_1_1 = 65;
			public static final int GAS_1_2 = 66;
			public static final int GAS_1_3 = 67;
			public static final int GAS_1_4 = 68;
			public static final int GAS_2_1 = 69;
			public static final int GAS_2_2 = 70;
			public static final int GAS_2_3 = 71;
			public static final int GAS_2_4 = 72;
			public static final int GAS_3_1 = 73;
			public static final int GAS_3_2 = 74;
			public static final int GAS_3_3 = 75;
			public static final int GAS_3_4 = 76;

			/**
			 * GAS_1 to GAS_3 (77–79) are separate frame numbers, not aliases for the first entries
			 * of the GAS_r_c grid.
			 */
			public static final int GAS_1=77;
			public static final int GAS_2=78;
			public static final int GAS_3=79;
			
			// trace
			
			public static final int ROCKET_TRACE_1 = 80;
			public static final int ROCKET_TRACE_2 = 81;
			public static final int ROCKET_TRACE_3 = 82;
			public static final int ROCKET_TRACE_4 = 83;
			// TAIL arcs
			public static final int TAIL_ARC_1 = 84;
			public static final int TAIL_ARC_2 = 85;
			public static final int TAIL_ARC_3 = 86;
			public static final int TAIL_ARC_4 = 87;
			// Violet tail
			public static final int TAIL_VIOLET_1 = 88;
			public static final int TAIL_VIOLET_2 = 89;
			public static final int TAIL_VIOLET_3 = 90;
			public static final int TAIL_VIOLET_4 = 91;
			public static final int TAIL_VIOLET_5 = 92;
			
			// TAIL particles
			public static final int TAIL_PARTICLE_1 = 93;
			public static final int TAIL_PARTICLE_2 = 94;
			public static final int TAIL_PARTICLE_3 = 95;
			public static final int TAIL_PARTICLE_4 = 96;
			public static final int TAIL_PARTICLE_5 = 97;
			// BOT EXPLOSION
			public static final int BOT_EXPLOSION_1 = 98;
			public static final int BOT_EXPLOSION_2 = 99;
			public static final int BOT_EXPLOSION_3 = 100;
			public static final int BOT_EXPLOSION_4 = 101;
			public static final int BOT_EXPLOSION_5 = 102;
			public static final int BOT_EXPLOSION_6 = 103;
			// exhaust
			public static final int TANK_DUST_1 = 104;
			public static final int TANK_DUST_2 = 105;
			public static final int TANK_DUST_3 = 106;
			// boss thing
			public static final int BOSS_EFFECT_1 = 107;
			public static final int BOSS_EFFECT_2 = 108;
			public static final int BOSS_EFFECT_3 = 109;
			public static final int BOSS_EFFECT_4 = 110;
			public static final int BOSS_EFFECT_5 = 111;
			public static final int BOSS_EFFECT_6 = 112;
			public static final int BOSS_EFFECT_7 = 113;
			/**
			 * ANGEL_1 to _7 continue straight from BOSS_EFFECT_7 (113), as 114 to 120.
			 */
			public static final int ANGEL_1 = 114;
			public static final int ANGEL_2 = 115;
			public static final int ANGEL_3 = 116;
			public static final int ANGEL_4 = 117;
			public static final int ANGEL_5 = 118;
			public static final int ANGEL_6 = 119;
			public static final int ANGEL_7 = 120;
			// light effects
			public static final int BOSS_LIGHT = 121;
			public static final int BOSS_LIGHT_HORIZONTAL = 122;
			public static final int BOSS_LIGHT_VERTICAL = 123;
			// MORE EFFECTS
			
			public static final int BACK_METEOR_1 = 124;
			public static final int BACK_METEOR_2 = 125;
			public static final int BACK_METEOR_3 = 126;
			public static final int BACK_METEOR_4 = 127;
			public static final int LIGHT_GREEN = 128;
			public static final int LIGHT_ROSE = 129;
			public static final int BULLET_TRACE_1 = 130;
			public static final int LASER_RAY_1 = 131;
			public static final int LASER_RAY_2 = 132;
			/**
			 * EYE_LIGHTENING starts at 134 and skips 133, which VERTICAL_RAY below takes. Here the
			 * order in which ids are declared differs from their numeric order.
			 */
			public static final int EYE_LIGHTENING_1 = 134;
			public static final int EYE_LIGHTENING_2 = 135;
			public static final int EYE_LIGHTENING_3 = 136;
			public static final int EYE_LIGHTENING_4 = 137;
			/**
			 * Fills the gap at 133 between LASER_RAY_2 (132) and EYE_LIGHTENING_1 (134).
			 */
			public static final int VERTICAL_RAY = 133;
			
			/**
			 * LASER_r_c = 138 + 3(r−1) + (c−1), and LASER_SHOT_r_c follows the same pattern from
			 * 144. For example, LASER_SHOT_2_1 = 144 + 3 = 147.
			 */
			public static final int LASER_1_1 = 138;
			public static final int LASER_1_2 = 139;
			public static final int LASER_1_3 = 140;
			public static final int LASER_2_1 = 141;
			public static final int LASER_2_2 = 142;
			public static final int LASER_2_3 = 143;
			
			public static final int LASER_SHOT_1_1 = 144;
			public static final int LASER_SHOT_1_2 = 145;
			public static final int LASER_SHOT_1_3 = 146;
			public static final int LASER_SHOT_2_1 = 147;
			public static final int LASER_SHOT_2_2 = 148;
			public static final int LASER_SHOT_2_3 = 149;
			
			public static final int PANEL_ENGINE_1 = 150;
			public static final int PANEL_ENGINE_2 = 151;
			public static final int PANEL_ENGINE_3 = 152;
			public static final int PANEL_ENGINE_4 = 153;
			/**
			 * These names also appear in Frames.Explosion (207–211) and Animations.Explosions
			 * (SLUSH_1 = 42). A static import on demand of more than one of these classes makes
			 * the simple name SLUSH_1 ambiguous, and it will not compile where it is used.
			 */
			public static final int SLUSH_1 = 154;
			public static final int SLUSH_2 = 155;
			public static final int SLUSH_3 = 156;

			public static final int LIGHTENING_STRIKE_1 = 157;
			public static final int LIGHTENING_STRIKE_2 = 158;
			public static final int LIGHTENING_STRIKE_3 = 159;
			public static final int LIGHTENING_STRIKE_4 = 160;
			public static final int LIGHTENING_STRIKE_5 = 161;
			
			/**
			 * HIVER_SHOT_5 = 166 is the last Effects frame, and Explosion continues at 167.
			 */
			public static final int HIVER_SHOT_1 = 162;
			public static final int HIVER_SHOT_2 = 163;
			public static final int HIVER_SHOT_3 = 164;
			public static final int HIVER_SHOT_4 = 165;
			public static final int HIVER_SHOT_5 = 166;
	}
	
	/**
	 * Holds the single frame id that lies between the Projectile and UI groups.
	 */
	public class Shot
	{
		/**
		 * Equals 273+91, written as a plain number. Projectile ends at 273+90 = 363 and UI starts
		 * at 273+92 = 365.
		 */
		public static final int SHOT_DIRECTION = 364;
	}
	public class UI
	{
		/**
		 * UI offsets 92 to 97 give 365 to 370.
		 */
		public static final int POWER_ARROW_1 = 273+92;
		public static final int POWER_ARROW_2 = 273+93;
		public static final int BOT_ARROW = 273+94;
		public static final int PLAYER_ARROW = 273+95;
		public static final int DIRECTION_ARROW = 273+96;
		public static final int DIRECTION_ARROW_BLINK = 273+97;
	}
	public class Projectile
	{
		/**
		 * Projectile offsets 51 to 90 give 324 to 363, following Object's last id, 273+50.
		 */
		public static final int GUANTLET = 273+51;
		public static final int PLAZMA_1 = 273+52;
		public static final int PLAZMA_2 = 273+53;
		public static final int PLAZMA_3 = 273+54;		
		public static final int EXECUTOR_1 = 273+55;
		public static final int EXECUTOR_2 = 273+56;
		public static final int EXECUTOR_3 = 273+57;
		public static final int TRINITY_WHOLE = 273+58;
		public static final int TRINITY_PART = 273+59;
		public static final int EARTHQUAKE = 273+60;
		public static final int MINE = 273+61;
		public static final int MINE_TRIGGERED = 273+62;
		public static final int BUG_SCARLET = 273+63;
		public static final int BUG_GREEN = 273+64;
		public static final int ENEMY_SHOT = 273+65;
		public static final int SHELL_RELOADING = 273+66;
		public static final int NAPALM_GRENADE = 273+67;
		public static final int JUMPING_GRANADE_1 = 273+68;
		public static final int JUMPING_GRANADE_2 = 273+69;
		public static final int METEOR = 273+70;
		public static final int AIR_MARKER = 273+71;
		public static final int AIR_ROCKET = 273+72;
		public static final int VACUUM_BOMB = 273+73;
		public static final int EYE_MINE_1 = 273+74;
		public static final int EYE_MINE_2 = 273+75;
		public static final int EYE_MINE_3 = 273+76;
		public static final int EYE_MINE_4 = 273+77;
		public static final int EYE_MINE_5 = 273+78;
		public static final int EYE_MINE_6 = 273+79;
		public static final int EYE_MINE_7 = 273+80;
		/**
		 * DRON (273+81) is a single id, and the DRONE_n frames follow it as 273+81+n.
		 */
		public static final int DRON = 273+81;
		public static final int DRONE_1 = 273+82;
		public static final int DRONE_2 = 273+83;
		public static final int DRONE_3 = 273+84;
		public static final int DRONE_4 = 273+85;
		public static final int DRONE_5 = 273+86;
		public static final int DRONE_6 = 273+87;
		public static final int DRONE_7 = 273+88;
		public static final int DRONE_8 = 273+89;

		/**
		 * FIREWORK = 273+90 = 363 is the last Projectile id, directly below Shot.SHOT_DIRECTION.
		 */
		public static final int FIREWORK = 273+90;

	}
	/**
	 * 371 = 273+98 is one past UI's DIRECTION_ARROW_BLINK (370), the top of the frame run. Any id
	 * added after UI would collide with it.
	 */
	public static final int EMPTY = 371;
}

	/**
	 * A direct member of CMDataGame alongside Frames, despite its indent. Its ids are a separate
	 * run from 0 to 66 whose numbers overlap frame ids: 11 is Animations.Effects.HEAL here but
	 * Frames.Effects.TAIL_SMOKE_3_2 among frames.
	 */
	public class Animations
	{
		/**
		 * Animation ids 0 to 36, the start of the animation run.
		 */
		public class Effects
		{
			public static final int TAIL_SMOKE_FIST=0;
			public static final int TAIL_CLOUD_METEOR=1;
			public static final int TAIL_CLOUD_1=2;
			public static final int TAIL_CLOUD_GREEN=3;
			public static final int TAIL_PLAZMA_1=4;
			public static final int TAIL_PLAZMA_2=5;
			public static final int TAIL_PLAZMA_3=6;
			public static final int NAPALM_FLY=7;
			public static final int NAPALM_BURN=8;
			public static final int NAPALM_FADE=9;
			public static final int SHOT_EFFECT=10;
			public static final int HEAL=11;
			public static final int PLATFORM_FIRE=12;
			public static final int GAS_1=13;
			public static final int GAS_2=14;
			public static final int GAS_3=15;
			
			public static final int ROCKET_TRACE=16;
			public static final int TAIL_ARC=17;
			/**
			 * TAIL_VIOLATE = 18; the related frames in Frames.Effects are named TAIL_VIOLET_1 to
			 * _5 (88–92).
			 */
			public static final int TAIL_VIOLATE=18;
			public static final int TAIL_PARTICLE=19;
			public static final int BOT_EXPLOSION=20;
			public static final int TANK_DUST=21;
			public static final int BOSS_SHOT=22;
			public static final int ANGEL_FLY=23;
			public static final int ANGEL_DISSOLVE=24;
			public static final int BACK_METEOR=25;
			public static final int BULLET_TRACE=26;
			public static final int EYE_IDLE=27;
			public static final int EYE_LIGHTENING=28;
			public static final int LASER_1=29;
			public static final int LASER_2=30;
			public static final int LASER_SHOT_1=31;
			public static final int LASER_SHOT_2=32;
			public static final int PANEL_ENGINE=33;
			public static final int SLUSH=34;
			public static final int LIGHTENING_STRIKE=35;
			public static final int HIVER_SHOT=36;
		}
		
		public class Explosions
		{
			/**
			 * Continues at 37, one past Effects.HIVER_SHOT (36).
			 */
			public static final int FOUGASSE_SMALL=37;
			public static final int FOUGASSE_MEDIUM=38;
			public static final int FOUGASSE_LARGE=39;
			public static final int PLAZMA=40;
			public static final int BLUE=41;
			public static final int SLUSH_1=42;
			public static final int RED=43;
			/**
			 * HEAL = 44 here, while Animations.Effects.HEAL = 11, so the enclosing class must be
			 * written out.
			 */
			public static final int HEAL=44;
			public static final int CIRCLING=45;
			public static final int AIR_STRIKE=46;
			public static final int VACUUM_EXPLOSION=47;
			public static final int EYE_EXPLOSION=48;
			public static final int MACHINEGUN=49;
			public static final int PLASMA_MAIN=50;
			public static final int MULTISHOT=51;
			public static final int LASERATOR_RAY_EXPLOSION=52;
			/**
			 * LASERATOR_RAY_SHOT = 53 is the last explosion animation, and Objects starts at 54.
			 */
			public static final int LASERATOR_RAY_SHOT=53;
		}
		public class Objects
		{
			/**
			 * Ids 54 to 62, following Explosions.
			 */
			public static final int MEDKIT = 54;
			public static final int BONUS = 55;
			public static final int TELEPORT_DESTINATION = 56;
			public static final int SKULL = 57;
			public static final int LAND_CRYSTAL = 58;
			public static final int BRIDGE_1 = 59;
			public static final int BRIDGE_2 = 60;
			public static final int BRIDGE_3 = 61;
			public static final int BRIDGE_4 = 62;
		}
		public class Projectiles
		{
			/**
			 * Ids 63 to 65, the last group before EMPTY.
			 */
			public static final int DRONE_1 = 63;
			public static final int DRONE_2 = 64;
			public static final int JUMPING_GRENADE = 65;
		}
		
		/**
		 * Declares no ids, so the run passes from Projectiles.JUMPING_GRENADE (65) directly to
		 * EMPTY.
		 */
		public class Tanks
		{
		}
		
		/**
		 * 66 is one past JUMPING_GRENADE, the top of the animation run. It is a different value
		 * from Frames.EMPTY (371).
		 */
		public static final int EMPTY = 66;
	}

}
