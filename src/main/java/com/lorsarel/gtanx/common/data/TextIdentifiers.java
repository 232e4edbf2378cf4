/*
 * Maps every piece of game text to a fixed int identifier, grouped by feature: sound options,
 * achievements, shop and weapons, upgrades, tanks, purchase confirmation, briefings, storylines
 * and toasts. Values run from 0 to 192 with no gap and no repeat, 193 identifiers in all. Each is
 * a compile-time constant, so its value is copied into every class that reads it, and changing one
 * means recompiling those classes.
 */
package com.lorsarel.gtanx.common.data;

public class TextIdentifiers {
	/**
	 * The sequence starts at 0 and each constant is one above the previous, so an entry added
	 * after TUTORIAL_WIND takes 193.
	 */
	public static final int SOUND_SETTINGS_OPTIONS = 0;
	public static final int SOUND_SETTINGS_MUSIC = 1;
	public static final int SOUND_SETTINGS_SOUND = 2;
	public static final int SOUND_SETTINGS_VIBRA = 3;
	public static final int ABOUT_CAPTION = 4;
	
	// achievements
	public static final int ACHIEVEMENT_AMMO_TITLE = 5;
	public static final int ACHIEVEMENT_TANKS_TITLE = 6;
	public static final int ACHIEVEMENT_SCORPIO_TITLE = 7;
	public static final int ACHIEVEMENT_STARS_TITLE = 8;
	public static final int ACHIEVEMENT_EGG_TITLE = 9;
	public static final int ACHIEVEMENT_HEART_TITLE = 10;
	public static final int ACHIEVEMENT_PANGOLIN_TITLE = 11;
	public static final int ACHIEVEMENT_BLOOD_TITLE = 12;
	public static final int ACHIEVEMENT_LAVA_TITLE = 13;
	public static final int ACHIEVEMENT_MEDKIT_TITLE = 14;
	public static final int ACHIEVEMENT_EYE_TITLE = 15;
	public static final int ACHIEVEMENT_CRYSTAL_TITLE = 16;
	public static final int ACHIEVEMENT_KEY_TITLE = 17;
	public static final int ACHIEVEMENT_MINES_TITLE = 18;
	public static final int ACHIEVEMENT_BRAIN_TITLE = 19;
	/**
	 * Clauses list the fifteen achievements in the same order as titles 5 to 19, so each clause is
	 * its title plus 15: AMMO 5 gives 20, BRAIN 19 gives 34.
	 */
	public static final int ACHIEVEMENT_AMMO_CLAUSE = 20;
	public static final int ACHIEVEMENT_TANKS_CLAUSE = 21;
	public static final int ACHIEVEMENT_SCORPIO_CLAUSE = 22;
	public static final int ACHIEVEMENT_STARS_CLAUSE = 23;
	public static final int ACHIEVEMENT_EGG_CLAUSE = 24;
	public static final int ACHIEVEMENT_HEART_CLAUSE = 25;
	public static final int ACHIEVEMENT_PANGOLIN_CLAUSE = 26;
	public static final int ACHIEVEMENT_BLOOD_CLAUSE = 27;
	public static final int ACHIEVEMENT_LAVA_CLAUSE = 28;
	public static final int ACHIEVEMENT_MEDKIT_CLAUSE = 29;
	public static final int ACHIEVEMENT_EYE_CLAUSE = 30;
	public static final int ACHIEVEMENT_CRYSTAL_CLAUSE = 31;
	public static final int ACHIEVEMENT_KEY_CLAUSE = 32;
	public static final int ACHIEVEMENT_MINES_CLAUSE = 33;
	public static final int ACHIEVEMENT_BRAIN_CLAUSE = 34;
	/**
	 * Descriptions keep that order again, at title plus 30: AMMO 5 gives 35, BRAIN 19 gives 49.
	 */
	public static final int ACHIEVEMENT_AMMO_DESCRIPTION = 35;
	public static final int ACHIEVEMENT_TANKS_DESCRIPTION = 36;
	public static final int ACHIEVEMENT_SCORPIO_DESCRIPTION = 37;
	public static final int ACHIEVEMENT_STARS_DESCRIPTION = 38;
	public static final int ACHIEVEMENT_EGG_DESCRIPTION = 39;
	public static final int ACHIEVEMENT_HEART_DESCRIPTION = 40;
	public static final int ACHIEVEMENT_PANGOLIN_DESCRIPTION = 41;
	public static final int ACHIEVEMENT_BLOOD_DESCRIPTION = 42;
	public static final int ACHIEVEMENT_LAVA_DESCRIPTION = 43;
	public static final int ACHIEVEMENT_MEDKIT_DESCRIPTION = 44;
	public static final int ACHIEVEMENT_EYE_DESCRIPTION = 45;
	public static final int ACHIEVEMENT_CRYSTAL_DESCRIPTION = 46;
	public static final int ACHIEVEMENT_KEY_DESCRIPTION = 47;
	public static final int ACHIEVEMENT_MINES_DESCRIPTION = 48;
	public static final int ACHIEVEMENT_BRAIN_DESCRIPTION = 49;
	
	/**
	 * From here to 161 the values continue without a break, mixing general labels such as LEVEL,
	 * BUY and CANCEL with feature-specific text.
	 */
	public static final int NEW_MESSAGE = 50;
	public static final int TUTORIAL_NAME = 51;
	public static final int LEVEL = 52;
	public static final int TUTORIAL_BRIEFING_1 = 53;
	public static final int BUY = 54;
	public static final int CANCEL = 55;
	public static final int GET_FREE = 56;
	public static final int GET_PAID = 57;
	public static final int WEAPON_GRENADE = 58;
	public static final int WEAPON_EARTH_QUAKE = 59;
	public static final int WEAPON_PLAZMA = 60;
	public static final int WEAPON_TRINITY = 61;
	public static final int WEAPON_EXECUTOR = 62;
	public static final int WEAPON_RELOADING = 63;
	public static final int WEAPON_AIR_STRIKE = 64;
	public static final int WEAPON_VACUUM_BOMB = 65;
	public static final int WEAPON_FIREWORK = 66;
	public static final int WEAPON_BOUNCER = 67;
	public static final int WEAPON_DRONE = 68;
	public static final int WEAPON_LASER = 69;
	public static final int WEAPON_MACHINEGUN = 70;
	/**
	 * Weapon descriptions 71 to 83 are thirteen entries like the names at 58 to 70 but in another
	 * order, so there is no fixed offset: GRENADE 58 and its description 71 differ by 13, while
	 * EARTH_QUAKE 59 has 76. No constant is named WEAPON_DRONE_DESCRIPTION; the list has
	 * WEAPON_LASER_DRONE_DESCRIPTION instead.
	 */
	public static final int WEAPON_GRENADE_DESCRIPTION = 71;
	public static final int WEAPON_LASER_DESCRIPTION = 72;
	public static final int WEAPON_MACHINEGUN_DESCRIPTION = 73;
	public static final int WEAPON_BOUNCER_DESCRIPTION = 74;
	public static final int WEAPON_VACUUM_BOMB_DESCRIPTION = 75;
	public static final int WEAPON_EARTH_QUAKE_DESCRIPTION = 76;
	public static final int WEAPON_PLAZMA_DESCRIPTION = 77;
	public static final int WEAPON_FIREWORK_DESCRIPTION = 78;
	public static final int WEAPON_LASER_DRONE_DESCRIPTION = 79;
	public static final int WEAPON_TRINITY_DESCRIPTION = 80;
	public static final int WEAPON_EXECUTOR_DESCRIPTION = 81;
	public static final int WEAPON_RELOADING_DESCRIPTION = 82;
	public static final int WEAPON_AIR_STRIKE_DESCRIPTION = 83;
	/**
	 * Upgrade descriptions 90 to 95 follow the names 84 to 89 in the same order, so a description
	 * is its name plus 6: LIFE 84 gives 90, GAUNTLET 89 gives 95.
	 */
	public static final int UPGRADE_LIFE = 84;
	public static final int UPGRADE_HEAL = 85;
	public static final int UPGRADE_JUMP = 86;
	public static final int UPGRADE_CRIT = 87;
	public static final int UPGRADE_SHIELD = 88;
	public static final int UPGRADE_GAUNTLET = 89;
	public static final int UPGRADE_LIFE_DESCRIPTION = 90;
	public static final int UPGRADE_HEAL_DESCRIPTION = 91;
	public static final int UPGRADE_JUMP_DESCRIPTION = 92;
	public static final int UPGRADE_CRIT_DESCRIPTION = 93;
	public static final int UPGRADE_SHIELD_DESCRIPTION = 94;
	public static final int UPGRADE_GAUNTLET_DESCRIPTION = 95;
	public static final int TANK_HELMET = 96;
	public static final int TANK_TRAIN = 97;
	public static final int TANK_WHEEL = 98;
	public static final int TANK_CRUSADER = 99;
	public static final int TANK_HEDONIST = 100;
	public static final int TANK_TREE = 101;
	public static final int TANK_MEAT = 102;
	/**
	 * Only five of the seven tanks at 96 to 102 have a _DESCRIPTION constant, none for TREE or
	 * MEAT, and HEDONIST 105 comes before CRUSADER 106 although CRUSADER 99 precedes HEDONIST 100
	 * among the names, so look descriptions up by name, not by offset.
	 */
	public static final int TANK_HELMET_DESCRIPTION = 103;
	public static final int TANK_TRAIN_DESCRIPTION = 104;
	public static final int TANK_HEDONIST_DESCRIPTION = 105;
	public static final int TANK_CRUSADER_DESCRIPTION = 106;
	public static final int TANK_WHEEL_DESCRIPTION = 107;
	/**
	 * Five of these six labels share a suffix with the UPGRADE_ constants 84 to 88; POWER has no
	 * UPGRADE_ namesake.
	 */
	public static final int TANK_PARAM_LIFE = 108;
	public static final int TANK_PARAM_JUMP = 109;
	public static final int TANK_PARAM_HEAL = 110;
	public static final int TANK_PARAM_CRIT = 111;
	public static final int TANK_PARAM_SHIELD = 112;
	public static final int TANK_PARAM_POWER = 113;
	public static final int DEBRIEFING_LOST_TUTORIAL = 114;
	public static final int CONFIRM_BUY = 115;
	/**
	 * The confirmation text is split into separate numbered identifiers, with the crystal currency
	 * word at 117 between message parts 116 and 118; the tank variant has its own parts 119 to
	 * 121.
	 */
	public static final int CONFIRM_BUY_MESSAGE_1 = 116;
	public static final int CONFIRM_BUY_CURRENCY_CRYSTALS = 117;
	public static final int CONFIRM_BUY_MESSAGE_2 = 118;
	public static final int CONFIRM_BUY_TANK_MESSAGE_1 = 119;
	public static final int CONFIRM_BUY_TANK_MESSAGE_2 = 120;
	public static final int CONFIRM_BUY_TANK_MESSAGE_3 = 121;
	/**
	 * Planet names appear twice, as CONFIRM_BUY_TANK_PLANET_1 and _2 at 122 and 123 and again as
	 * PLANET_1 and _2 at 125 and 126; these are four distinct identifiers.
	 */
	public static final int CONFIRM_BUY_TANK_PLANET_1 = 122;
	public static final int CONFIRM_BUY_TANK_PLANET_2 = 123;
	public static final int QUIT_MESSAGE = 124;
	public static final int PLANET_1 = 125;
	public static final int PLANET_2 = 126;
	public static final int COMMING_SOON = 127;
	/**
	 * BRIEFING_TEXT_3_n suffixes skip 9 while the values stay consecutive: 3_8 is 135 and 3_10 is
	 * 136, so for n up to 8 the value is 127 + n and for n of 10 or more it is 126 + n.
	 */
	public static final int BRIEFING_TEXT_3_1 = 128;
	public static final int BRIEFING_TEXT_3_2 = 129;
	public static final int BRIEFING_TEXT_3_3 = 130;
	public static final int BRIEFING_TEXT_3_4 = 131;
	public static final int BRIEFING_TEXT_3_5 = 132;
	public static final int BRIEFING_TEXT_3_6 = 133;
	public static final int BRIEFING_TEXT_3_7 = 134;
	public static final int BRIEFING_TEXT_3_8 = 135;
	public static final int BRIEFING_TEXT_3_10 = 136;
	public static final int BRIEFING_TEXT_3_11 = 137;
	public static final int BRIEFING_TEXT_3_12 = 138;
	public static final int BRIEFING_TEXT_3_13 = 139;
	public static final int BRIEFING_TEXT_3_14 = 140;
	public static final int BRIEFING_TEXT_3_15 = 141;
	public static final int BRIEFING_TEXT_3_16 = 142;
	public static final int COPYRIGHT = 143;
	public static final int VERSION = 144;
	public static final int CLICK_TO_VISIT = 145;
	public static final int ACHIEVEMENT_CLOSE = 146;
	public static final int GOT_CRYSTALS_1 = 147;
	public static final int GOT_CRYSTALS_2 = 148;
	public static final int YES = 149;
	public static final int NO = 150;
	public static final int UNLOCKED_ACHIEVEMENT = 151;
	public static final int SOUND_ENABLE_TEXT = 152;
	public static final int NO_MONEY = 153;
	public static final int AMAZON_BILLING_ERROR_CAPTION = 154;
	public static final int AMAZON_BILLING_ERROR_TEXT = 155;
	public static final int RATE_MESSAGE = 156;
	public static final int GET_JAR_GET = 157;
	public static final int RESURRECT = 158;
	public static final int CONFIRM_RESURRECTION = 159;
	public static final int RESET_UPGRADES = 160;
	public static final int RESET_BUTTON = 161;
	
	/**
	 * Storyline 1 holds ten parts at 162 to 171, so STORYLINE_1_n is 161 + n.
	 */
	public static final int STORYLINE_1_1 = 162;
	public static final int STORYLINE_1_2 = 163;
	public static final int STORYLINE_1_3 = 164;
	public static final int STORYLINE_1_4 = 165;
	public static final int STORYLINE_1_5 = 166;
	public static final int STORYLINE_1_6 = 167;
	public static final int STORYLINE_1_7 = 168;
	public static final int STORYLINE_1_8 = 169;
	public static final int STORYLINE_1_9 = 170;
	public static final int STORYLINE_1_10 = 171;
	
	/**
	 * Storyline 2 follows directly with four parts, STORYLINE_2_n being 171 + n: 2_4 is 175.
	 */
	public static final int STORYLINE_2_1 = 172;
	public static final int STORYLINE_2_2 = 173;
	public static final int STORYLINE_2_3 = 174;
	public static final int STORYLINE_2_4 = 175;
	
	
	public static final int BUTTON_FIGHT = 176;
	public static final int APPLY = 177;
	public static final int TAP_TO_PLAY = 178;
	
	public static final int TOAST_UPGRADE_NEEDED = 179;
	public static final int TOAST_LOCKED_COMMON_TANK = 180;
	public static final int TOAST_LOCKED_EPICK_TANK = 181;
	public static final int TOAST_EPIC_TANK_1 = 182;
	public static final int TOAST_EPIC_TANK_2 = 183;
	public static final int RECEIVE_BONUS_TEXT = 184;
	public static final int RECEIVE_BONUS_CAPTION = 185;
	public static final int RECEIVE_BONUS_CONTINUE = 186;
	public static final int NIGGARD_MESSAGE = 187;
	public static final int FINISH_PLANET_MESSAGE = 188;
	/**
	 * TANK_HELMET_DES, TANK_TRAIN_DES and TANK_HEDONIST_DES at 189 to 191 are separate from the
	 * _DESCRIPTION constants for the same tanks at 103, 104 and 105; each pair gives two different
	 * numbers.
	 */
	public static final int TANK_HELMET_DES = 189;
	public static final int TANK_TRAIN_DES = 190;
	public static final int TANK_HEDONIST_DES = 191;
	public static final int TUTORIAL_WIND = 192;
}
