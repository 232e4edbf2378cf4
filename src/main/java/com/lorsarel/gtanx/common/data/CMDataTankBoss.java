/*
 * Integer ids for the boss tank's sprite frames and animations, grouped in nested classes. Frame
 * ids fill 0 to 48 without gaps, and animation ids fill 0 to 7. A name may appear in both classes
 * with a different value in each, such as BOSS_BARREL_VER_EXP.
 */
package com.lorsarel.gtanx.common.data;

public class CMDataTankBoss {
	
	public class Subimages {
	}
	
	public class Frames {
		/**
		 * Frame 0 is given to EMPTY, so the named boss frames start at 1.
		 */
		public static final int EMPTY = 0;
		
		public static final int BOSS_BODY                = 1;
		/**
		 * Values are listed out of order here: the horizontal and vertical barrel frames take 2
		 * and 3, and the plain barrel takes 4.
		 */
		public static final int BOSS_BARREL              = 4;
		public static final int BOSS_BARREL_HORIZONTAL   = 2;
		public static final int BOSS_BARREL_VERTICAL     = 3;
		
		public static final int BOSS_FACE_1              = 5;
		public static final int BOSS_FACE_2              = 6;
		public static final int BOSS_FACE_3              = 7;
		public static final int BOSS_JOWL_1              = 8;
		public static final int BOSS_JOWL_2              = 9;
		public static final int BOSS_JOWL_3              = 10;
		public static final int BOSS_DEATH_FACE_1        = 11;
		public static final int BOSS_DEATH_FACE_2        = 12;
		public static final int BOSS_DEATH_FACE_3        = 13;
		public static final int BOSS_DEATH_FACE_4        = 14; 
		public static final int BOSS_DEATH_FACE_5        = 15;
		public static final int BOSS_DEATH_FACE_6        = 16;
		public static final int BOSS_DEATH_FACE_7        = 17;
		public static final int BOSS_DEATH_FACE_8        = 18;
		public static final int BOSS_DEATH_FACE_9        = 19;
		public static final int BOSS_DEATH_FACE_10       = 20;
		public static final int BOSS_DEATH_FACE_11       = 21;
		public static final int BOSS_DEATH_FACE_12       = 22;
		
		/**
		 * These names continue BOSS_BARREL_VERTICAL at 3 and BOSS_BARREL_HORIZONTAL at 2, but
		 * their ids start at 23, so they are not adjacent to those first frames.
		 */
		public static final int BOSS_BARREL_VERTICAL_2   = 23; 
		public static final int BOSS_BARREL_VERTICAL_3   = 24; 
		public static final int BOSS_BARREL_VERTICAL_4   = 25; 
		public static final int BOSS_BARREL_HORIZONTAL_2 = 26; 
		public static final int BOSS_BARREL_HORIZONTAL_3 = 27; 
		public static final int BOSS_BARREL_HORIZONTAL_4 = 28; 
		/**
		 * Each explosion run has five ids, an unnumbered first frame followed by _1 to _4:
		 * vertical at 29 to 33 and horizontal at 34 to 38.
		 */
		public static final int BOSS_BARREL_VER_EXP      = 29;
		public static final int BOSS_BARREL_VER_EXP_1    = 30;
		public static final int BOSS_BARREL_VER_EXP_2    = 31;
		public static final int BOSS_BARREL_VER_EXP_3    = 32;
		public static final int BOSS_BARREL_VER_EXP_4    = 33;
		public static final int BOSS_BARREL_HOR_EXP      = 34;
		public static final int BOSS_BARREL_HOR_EXP_1    = 35;
		public static final int BOSS_BARREL_HOR_EXP_2    = 36;
		public static final int BOSS_BARREL_HOR_EXP_3    = 37;
		public static final int BOSS_BARREL_HOR_EXP_4    = 38;
		public static final int BOSS_PLATFORM_FIRE       = 39;
		
		public static final int BOSS_PLACE			     = 40;
		
		public static final int BOSS_DEATH_EXPLOSION_1   = 41;
		public static final int BOSS_DEATH_EXPLOSION_2   = 42;
		public static final int BOSS_DEATH_EXPLOSION_3   = 43;
		public static final int BOSS_DEATH_EXPLOSION_4   = 44;
		public static final int BOSS_DEATH_EXPLOSION_5   = 45;
		public static final int BOSS_DEATH_EXPLOSION_6   = 46;
		public static final int BOSS_DEATH_EXPLOSION_7   = 47;
		public static final int BOSS_DEATH_EXPLOSION_8   = 48;
	}
	
	public class Animations {
		/**
		 * Animation ids fill 0 to 7 without gaps.
		 */
		public static final int BOSS_FACE                      = 0;	
		public static final int BOSS_JOWL                      = 1;
		public static final int BOSS_DEATH_FACE                = 2;
		public static final int BOSS_BARREL_VERTICAL_SHOT  = 3;
		public static final int BOSS_BARREL_HORIZONTAL_SHOT    = 4;
		public static final int BOSS_BARREL_VER_EXP            = 5;
		public static final int BOSS_BARREL_HOR_EXP            = 6;
		public static final int BOSS_EXPLOSION                 = 7;
	}
}
