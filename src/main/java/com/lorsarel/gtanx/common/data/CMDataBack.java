/*
 * Integer ids for three animated backgrounds: animation numbers, the frame numbers each animation
 * plays, and one image per background. Animation ids run from 0 to 17 and frame ids from 0 to 116
 * with no gaps across the three groups, so each set can index a flat table. Frames.EMPTY takes the
 * next free value, 117. Frames are grouped under the name prefix of their animation.
 */
package com.lorsarel.gtanx.common.data;

public class CMDataBack {

	/**
	 * One id per animation and six per background: Back1 holds 0 to 5, Back2 6 to 11, and Back3 12
	 * to 17.
	 */
	public class Animations {
		public class Back1 {
			/**
			 * Ids are consecutive in declaration order, so inserting an animation shifts every
			 * later id, including those in Back2 and Back3.
			 */
			public static final int CROWD = 0;
			public static final int PYRAMID = 1;
			public static final int SHIVA = 2;
			public static final int CROW_1 = 3;
			public static final int CROW_2 = 4;
			public static final int MUSOR = 5;
		}
		
		/**
		 * Here LAVA_SMALL comes before BUILDING_1, while in Frames.Back2 the building frames come
		 * before the small lava frames.
		 */
		public class Back2 {
			public static final int LAVA_MEDIUM_1 = 6;
			public static final int LAVA_MEDIUM_2 = 7;
			public static final int LAVA_SMALL = 8;
			public static final int BUILDING_1 = 9;
			/**
			 * Two building animations are listed, but Frames.Back2 has a single run from
			 * BUILDING_1 to BUILDING_5.
			 */
			public static final int BUILDING_2 = 10;
			public static final int EYE = 11;
		}

		public class Back3 {
			public static final int LAVA_HUGE = 12;
			public static final int EYE_CENTER = 13;
			public static final int EYELID = 14;
			public static final int SHADE_2 = 15;
			/**
			 * SHADE_2 and SHADE_3 come before SHADE_1 in the numbering, and Frames.Back3 keeps the
			 * same order.
			 */
			public static final int SHADE_3 = 16;
			public static final int SHADE_1 = 17;
		}
	}

	public class Frames {
		/**
		 * One past the last real frame id, 116, so it never collides with an animation frame.
		 */
		public static final int EMPTY = 117;

		/**
		 * Frames 0 to 44: CROWD has 6, PYRAMID 15, SHIVA 8, each CROW 3, and MUSOR 10. PYRAMID
		 * starts at 6 because CROWD uses 0 to 5.
		 */
		public class Back1 {
			public static final int CROWD_1 = 0;
			public static final int CROWD_2 = 1;
			public static final int CROWD_3 = 2;
			public static final int CROWD_4 = 3;
			public static final int CROWD_5 = 4;
			public static final int CROWD_6 = 5;
			
			public static final int PYRAMID_1 = 6;
			public static final int PYRAMID_2 = 7;
			public static final int PYRAMID_3 = 8;
			public static final int PYRAMID_4 = 9;
			public static final int PYRAMID_5 = 10;
			public static final int PYRAMID_6 = 11;
			public static final int PYRAMID_7 = 12;
			public static final int PYRAMID_8 = 13;
			public static final int PYRAMID_9 = 14;
			public static final int PYRAMID_10 = 15;
			public static final int PYRAMID_11 = 16;
			public static final int PYRAMID_12 = 17;
			public static final int PYRAMID_13 = 18;
			public static final int PYRAMID_14 = 19;
			public static final int PYRAMID_15 = 20;

			public static final int SHIVA_1 = 21;
			public static final int SHIVA_2 = 22;
			public static final int SHIVA_3 = 23;
			public static final int SHIVA_4 = 24;
			public static final int SHIVA_5 = 25;
			public static final int SHIVA_6 = 26;
			public static final int SHIVA_7 = 27;
			public static final int SHIVA_8 = 28;
			
			public static final int CROW_1_1 = 29;
			public static final int CROW_1_2 = 30;
			public static final int CROW_1_3 = 31;

			public static final int CROW_2_1 = 32;
			public static final int CROW_2_2 = 33;
			public static final int CROW_2_3 = 34;

			public static final int MUSOR_1 = 35;
			public static final int MUSOR_2 = 36;
			public static final int MUSOR_3 = 37;
			public static final int MUSOR_4 = 38;
			public static final int MUSOR_5 = 39;
			public static final int MUSOR_6 = 40;
			public static final int MUSOR_7 = 41;
			public static final int MUSOR_8 = 42;
			public static final int MUSOR_9 = 43;
			public static final int MUSOR_10 = 44;
		}

		/**
		 * Frames 45 to 78: each medium lava run has 7, buildings 5, small lava 10, and the eye 5.
		 */
		public class Back2 {
			
			/**
			 * Each medium lava run is seven consecutive ids, so LAVA_MEDIUM_2_1 = 45 + 7 = 52.
			 */
			public static final int LAVA_MEDIUM_1_1 = 45;
			public static final int LAVA_MEDIUM_1_2 = 46;
			public static final int LAVA_MEDIUM_1_3 = 47;
			public static final int LAVA_MEDIUM_1_4 = 48;
			public static final int LAVA_MEDIUM_1_5 = 49;
			public static final int LAVA_MEDIUM_1_6 = 50;
			public static final int LAVA_MEDIUM_1_7 = 51;

			public static final int LAVA_MEDIUM_2_1 = 52;
			public static final int LAVA_MEDIUM_2_2 = 53;
			public static final int LAVA_MEDIUM_2_3 = 54;
			public static final int LAVA_MEDIUM_2_4 = 55;
			public static final int LAVA_MEDIUM_2_5 = 56;
			public static final int LAVA_MEDIUM_2_6 = 57;
			public static final int LAVA_MEDIUM_2_7 = 58;

			public static final int BUILDING_1 = 59;
			public static final int BUILDING_2 = 60;
			public static final int BUILDING_3 = 61;
			public static final int BUILDING_4 = 62;
			public static final int BUILDING_5 = 63;
			
			public static final int LAVA_SMALL_1 = 64;
			public static final int LAVA_SMALL_2 = 65;
			public static final int LAVA_SMALL_3 = 66;
			public static final int LAVA_SMALL_4 = 67;
			public static final int LAVA_SMALL_5 = 68;
			public static final int LAVA_SMALL_6 = 69;
			public static final int LAVA_SMALL_7 = 70;
			public static final int LAVA_SMALL_8 = 71;
			public static final int LAVA_SMALL_9 = 72;
			public static final int LAVA_SMALL_10 = 73;
			
			public static final int EYE_1 = 74;
			public static final int EYE_2 = 75;
			public static final int EYE_3 = 76;
			public static final int EYE_4 = 77;
			public static final int EYE_5 = 78;
		}

		/**
		 * Frames 79 to 116: LAVA_HUGE has 7, EYE_CENTER 4, EYELID 4, SHADE_2 6, SHADE_3 5, and
		 * SHADE_1 12. SHADE_1 ends at 116, which is why EMPTY is 117.
		 */
		public class Back3 {
			public static final int LAVA_HUGE_1 = 79;
			public static final int LAVA_HUGE_2 = 80;
			public static final int LAVA_HUGE_3 = 81;
			public static final int LAVA_HUGE_4 = 82;
			public static final int LAVA_HUGE_5 = 83;
			public static final int LAVA_HUGE_6 = 84;
			public static final int LAVA_HUGE_7 = 85;

			public static final int EYE_CENTER_1 = 86;
			public static final int EYE_CENTER_2 = 87;
			public static final int EYE_CENTER_3 = 88;
			public static final int EYE_CENTER_4 = 89;

			public static final int EYELID_1 = 90;
			public static final int EYELID_2 = 91;
			public static final int EYELID_3 = 92;
			public static final int EYELID_4 = 93;

			public static final int SHADE_2_1 = 94;
			public static final int SHADE_2_2 = 95;
			public static final int SHADE_2_3 = 96;
			public static final int SHADE_2_4 = 97;
			public static final int SHADE_2_5 = 98;
			public static final int SHADE_2_6 = 99;

			public static final int SHADE_3_1 = 100;
			public static final int SHADE_3_2 = 101;
			public static final int SHADE_3_3 = 102;
			public static final int SHADE_3_4 = 103;
			public static final int SHADE_3_5 = 104;
			
			public static final int SHADE_1_1 = 105;
			public static final int SHADE_1_2 = 106;
			public static final int SHADE_1_3 = 107;
			public static final int SHADE_1_4 = 108;
			public static final int SHADE_1_5 = 109;
			public static final int SHADE_1_6 = 110;
			public static final int SHADE_1_7 = 111;
			public static final int SHADE_1_8 = 112;
			public static final int SHADE_1_9 = 113;
			public static final int SHADE_1_10 = 114;
			public static final int SHADE_1_11 = 115;
			public static final int SHADE_1_12 = 116;
		}
	}

	/**
	 * Empty: no subimage ids are defined for these backgrounds.
	 */
	public class Subimages {
	
	}

	/**
	 * One image per background group, numbered 0 to 2 in the same order as Back1 to Back3.
	 */
	public class Images {
		public static final int BACK_ANIMATIONS_1 = 0;
		public static final int BACK_ANIMATIONS_2 = 1;
		public static final int BACK_ANIMATIONS_3 = 2;
	}

}
