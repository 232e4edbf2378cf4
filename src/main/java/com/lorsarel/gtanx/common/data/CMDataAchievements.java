/*
 * Holds fixed integer indices for achievement graphics in nested holder classes: one set for
 * images and one for frames, with the Subimages and Animations holders left empty. Frame numbers
 * run as one sequence from 0 to 33 across the ACHIEVEMENTS, PLACEMENT and UI_MENU groups, so a new
 * frame needs the next free number to avoid a clash.
 */
package com.lorsarel.gtanx.common.data;

public class CMDataAchievements {

	public class Images {
		public static final int MENU_ACHIEVMENTS_SMALL = 0;
		public static final int ACHIEVEMNTS_SMALL      = 1;
	}

	public class Frames {

		/**
		 * The 16 SMALL entries take 0 through 15 and the 16 LARGE entries take 16 through 31 in
		 * matching order, so STAR_SMALL is 3 and STAR_LARGE is 3 + 16 = 19.
		 */
		public class ACHIEVEMENTS {
			public static final int AMMO_SMALL      = 0;
			public static final int TANKS_SMALL     = 1;
			public static final int SCORPIO_SMALL   = 2;
			public static final int STAR_SMALL      = 3;
			public static final int EGG_SMALL       = 4;
			public static final int HEART_SMALL     = 5;
			public static final int PANGOLIN_SMALL  = 6;
			public static final int BLOOD_SMALL     = 7;
			public static final int LAVA_SMALL      = 8;
			public static final int MEDKIT_SMALL    = 9;
			public static final int EYE_SMALL       = 10;
			public static final int CRYSTAL_SMALL   = 11;
			public static final int KEY_SMALL       = 12;
			public static final int MINES_SMALL     = 13;
			public static final int BRAIN_SMALL     = 14;
			public static final int CUP_SMALL       = 15;
			public static final int AMMO_LARGE      = 16;
			public static final int TANKS_LARGE     = 17;
			public static final int SCORPIO_LARGE   = 18;
			public static final int STAR_LARGE      = 19;
			public static final int EGG_LARGE       = 20;
			public static final int HEART_LARGE     = 21;
			public static final int PANGOLIN_LARGE  = 22;
			public static final int BLOOD_LARGE     = 23;
			public static final int BALL_LARGE      = 24;
			public static final int MEDKIT_LARGE    = 25;
			public static final int EYE_LARGE       = 26;
			public static final int CRYSTAL_LARGE   = 27;
			public static final int KEY_LARGE       = 28;
			public static final int MINES_LARGE     = 29;
			public static final int BRAIN_LARGE     = 30;
			public static final int CUP_LARGE       = 31;
		}

		/**
		 * Continues the frame sequence straight after CUP_LARGE at 31.
		 */
		public class PLACEMENT {
			public static final int ACHIEVEMENTS_PLACE  = 32;
		}

		public class UI_MENU {
			public static final int ACHIEVEMENTS_BACKGROUND = 33;
		}

	}

	public class Subimages {

	}

	public class Animations {

	}

}
