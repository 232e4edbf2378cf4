/*
 * Integer ids for the hedonist tank's sprite frames and animations, grouped in nested classes.
 * Frame ids fill 0 to 58 without gaps, with engine, body, teleport, barrel, corpse and placement
 * runs in that order. Animation ids fill 0 to 11: body ones first (0 to 5), then barrel (6 to 8),
 * then engine (9 to 11).
 */
package com.lorsarel.gtanx.common.data;

public class CMDataTankHedonist {

	public class Subimages {
	}
	
	public class Frames {
		/**
		 * Frame 0 is given to EMPTY, so the named hedonist frames start at 1.
		 */
		public static final int EMPTY                  =  0;
		
		/**
		 * Engine frames come in three runs of four (stand 1 to 4, move 5 to 8 and jump 9 to 12),
		 * named like the three engine animations 9 to 11.
		 */
		public static final int HEDONIST_ENGINE_STAND_1       =  1;
		public static final int HEDONIST_ENGINE_STAND_2       =  2;
		public static final int HEDONIST_ENGINE_STAND_3       =  3;
		public static final int HEDONIST_ENGINE_STAND_4       =  4;
		public static final int HEDONIST_ENGINE_MOVE_1        =  5;
		public static final int HEDONIST_ENGINE_MOVE_2        =  6;
		public static final int HEDONIST_ENGINE_MOVE_3        =  7;
		public static final int HEDONIST_ENGINE_MOVE_4        =  8;
		public static final int HEDONIST_ENGINE_JUMP_1        =  9;
		public static final int HEDONIST_ENGINE_JUMP_2        = 10;
		public static final int HEDONIST_ENGINE_JUMP_3        = 11;
		public static final int HEDONIST_ENGINE_JUMP_4        = 12;
		/**
		 * There are nineteen body frames, 13 to 31, suffixed 1 to 19 like the placement run below.
		 */
		public static final int HEDONIST_BODY_1               = 13;
		public static final int HEDONIST_BODY_2               = 14;
		public static final int HEDONIST_BODY_3               = 15;
		public static final int HEDONIST_BODY_4               = 16;
		public static final int HEDONIST_BODY_5               = 17;
		public static final int HEDONIST_BODY_6               = 18;
		public static final int HEDONIST_BODY_7               = 19;
		public static final int HEDONIST_BODY_8               = 20;
		public static final int HEDONIST_BODY_9               = 21;		
		public static final int HEDONIST_BODY_10              = 22;
		public static final int HEDONIST_BODY_11              = 23;
		public static final int HEDONIST_BODY_12              = 24;
		public static final int HEDONIST_BODY_13              = 25;
		public static final int HEDONIST_BODY_14              = 26;
		public static final int HEDONIST_BODY_15              = 27;
		public static final int HEDONIST_BODY_16              = 28;
		public static final int HEDONIST_BODY_17              = 29;
		public static final int HEDONIST_BODY_18              = 30;
		public static final int HEDONIST_BODY_19              = 31;
		
		public static final int HEDONIST_TELEPORT             = 32;
		
		/**
		 * Six barrel frames, 33 to 38, sit between the single teleport frame 32 and the single
		 * corpse frame 39.
		 */
		public static final int HEDONIST_BARREL_1             = 33;
		public static final int HEDONIST_BARREL_2             = 34;
		public static final int HEDONIST_BARREL_3             = 35;
		public static final int HEDONIST_BARREL_4             = 36;
		public static final int HEDONIST_BARREL_5             = 37;
		public static final int HEDONIST_BARREL_6             = 38;
		
		public static final int HEDONIST_CORPSE               = 39;
		
		/**
		 * Each placement id is its body frame id plus 27, for example HEDONIST_PLACEMENT_1 = 40 =
		 * 13 + 27.
		 */
		public static final int HEDONIST_PLACEMENT_1   		  = 40;
		public static final int HEDONIST_PLACEMENT_2   		  = 41;
		public static final int HEDONIST_PLACEMENT_3   		  = 42;
		public static final int HEDONIST_PLACEMENT_4   		  = 43;
		public static final int HEDONIST_PLACEMENT_5   		  = 44;
		public static final int HEDONIST_PLACEMENT_6   		  = 45;
		public static final int HEDONIST_PLACEMENT_7   		  = 46;
		public static final int HEDONIST_PLACEMENT_8   		  = 47;
		public static final int HEDONIST_PLACEMENT_9   		  = 48;
		public static final int HEDONIST_PLACEMENT_10  		  = 49;
		public static final int HEDONIST_PLACEMENT_11  		  = 50;
		public static final int HEDONIST_PLACEMENT_12  		  = 51;
		public static final int HEDONIST_PLACEMENT_13  		  = 52;
		public static final int HEDONIST_PLACEMENT_14  		  = 53;
		public static final int HEDONIST_PLACEMENT_15  		  = 54;
		public static final int HEDONIST_PLACEMENT_16  		  = 55;
		public static final int HEDONIST_PLACEMENT_17  		  = 56;
		public static final int HEDONIST_PLACEMENT_18  		  = 57;
		public static final int HEDONIST_PLACEMENT_19  		  = 58;
	}
	
	public class Animations {
		/**
		 * Only the idle body animation sits apart at 0. Explosion, shot and jump exist for both
		 * body and barrel, while damage and move exist for the body only.
		 */
		public static final int HEDONIST_IDLE_BODY		   = 0;
		
		public static final int HEDONIST_EXPLOSION_BODY        = 1;
		public static final int HEDONIST_SHOT_BODY             = 2;
		public static final int HEDONIST_DAMAGE_BODY           = 3;
		public static final int HEDONIST_JUMP_BODY        	   = 4;
		public static final int HEDONIST_MOVE_BODY         	   = 5;	
		public static final int HEDONIST_EXPLOSION_BARREL      = 6;
		public static final int HEDONIST_SHOT_BARREL     	   = 7;
		public static final int HEDONIST_JUMP_BARREL     	   = 8;
		public static final int HEDONIST_ENGINE_STAND          = 9;
		public static final int HEDONIST_ENGINE_MOVE           = 10;
		public static final int HEDONIST_ENGINE_JUMP           = 11;
	}
}
