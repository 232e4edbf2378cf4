/*
 * Integer ids for the wheel tank's sprite frames and animations, grouped in nested classes. Frame
 * ids fill 0 to 61 without gaps, in runs for engine, body, corpse, barrel, teleport and placement.
 * Animation ids fill 0 to 11: body ones at 0 to 5, barrel at 6 and 7, and engine at 8 to 11.
 */
package com.lorsarel.gtanx.common.data;

public class CMDataTankWheel {
		
	public class Subimages {
	}
	
	public class Frames {
		/**
		 * Frame 0 is given to EMPTY, so the named wheel frames start at 1.
		 */
		public static final int EMPTY                  =  0;
		
		/**
		 * Engine frames are split by side. Standing uses four frames per side, left 1 to 4 and
		 * right 5 to 8, while moving uses three per side, left 9 to 11 and right 12 to 14.
		 */
		public static final int WHEEL_ENGINE_STAND_LEFT_1  			=  1;
		public static final int WHEEL_ENGINE_STAND_LEFT_2  			=  2;
		public static final int WHEEL_ENGINE_STAND_LEFT_3  			=  3;
		public static final int WHEEL_ENGINE_STAND_LEFT_4  			=  4;
		public static final int WHEEL_ENGINE_STAND_RIGHT_1  		=  5;
		public static final int WHEEL_ENGINE_STAND_RIGHT_2  		=  6;
		public static final int WHEEL_ENGINE_STAND_RIGHT_3  		=  7;
		public static final int WHEEL_ENGINE_STAND_RIGHT_4  		=  8;
		public static final int WHEEL_ENGINE_MOVE_LEFT_1   			=  9;
		public static final int WHEEL_ENGINE_MOVE_LEFT_2   			= 10;
		public static final int WHEEL_ENGINE_MOVE_LEFT_3   			= 11;
		public static final int WHEEL_ENGINE_MOVE_RIGHT_1   		= 12;
		public static final int WHEEL_ENGINE_MOVE_RIGHT_2   		= 13;
		public static final int WHEEL_ENGINE_MOVE_RIGHT_3  			= 14;
		/**
		 * There are twenty body frames, 15 to 34, suffixed 1 to 20 like the placement run below.
		 */
		public static final int WHEEL_BODY_1               			= 15;
		public static final int WHEEL_BODY_2               			= 16;
		public static final int WHEEL_BODY_3               			= 17;
		public static final int WHEEL_BODY_4               			= 18;
		public static final int WHEEL_BODY_5               			= 19;
		public static final int WHEEL_BODY_6               			= 20;
		public static final int WHEEL_BODY_7               			= 21;
		public static final int WHEEL_BODY_8               			= 22;
		public static final int WHEEL_BODY_9               			= 23;		
		public static final int WHEEL_BODY_10              			= 24;
		public static final int WHEEL_BODY_11              			= 25;
		public static final int WHEEL_BODY_12              			= 26;
		public static final int WHEEL_BODY_13              			= 27;
		public static final int WHEEL_BODY_14              			= 28;
		public static final int WHEEL_BODY_15              			= 29;
		public static final int WHEEL_BODY_16              			= 30;
		public static final int WHEEL_BODY_17              			= 31;
		public static final int WHEEL_BODY_18              			= 32;
		public static final int WHEEL_BODY_19              			= 33;
		public static final int WHEEL_BODY_20              			= 34;
		
		/**
		 * Unlike the hedonist tank, the corpse frame 35 comes before the barrel run and the
		 * teleport frame 41 after it, so the frame ids of the two tanks do not line up by role.
		 */
		public static final int WHEEL_CORPSE              			= 35;
		
		public static final int WHEEL_BARREL_1             			= 36;
		public static final int WHEEL_BARREL_2             			= 37;
		public static final int WHEEL_BARREL_3             			= 38;
		public static final int WHEEL_BARREL_4             			= 39;
		public static final int WHEEL_BARREL_5             			= 40;
		
		public static final int WHEEL_TELEPORT             			= 41;
		
		/**
		 * Each placement id is its body frame id plus 27, for example WHEEL_PLACEMENT_1 = 42 = 15
		 * + 27 and WHEEL_PLACEMENT_20 = 61 = 34 + 27.
		 */
		public static final int WHEEL_PLACEMENT_1   		  		= 42;
		public static final int WHEEL_PLACEMENT_2   		  		= 43;
		public static final int WHEEL_PLACEMENT_3   		  		= 44;
		public static final int WHEEL_PLACEMENT_4   		  		= 45;
		public static final int WHEEL_PLACEMENT_5   		  		= 46;
		public static final int WHEEL_PLACEMENT_6   		  		= 47;
		public static final int WHEEL_PLACEMENT_7   		  		= 48;
		public static final int WHEEL_PLACEMENT_8   		  		= 49;
		public static final int WHEEL_PLACEMENT_9   		  		= 50;
		public static final int WHEEL_PLACEMENT_10  		  		= 51;
		public static final int WHEEL_PLACEMENT_11  		  		= 52;
		public static final int WHEEL_PLACEMENT_12  		  		= 53;
		public static final int WHEEL_PLACEMENT_13  		  		= 54;
		public static final int WHEEL_PLACEMENT_14  		  		= 55;
		public static final int WHEEL_PLACEMENT_15  		  		= 56;
		public static final int WHEEL_PLACEMENT_16  		  		= 57;
		public static final int WHEEL_PLACEMENT_17  		  		= 58;
		public static final int WHEEL_PLACEMENT_18  		  		= 59;
		public static final int WHEEL_PLACEMENT_19  		  		= 60;
		public static final int WHEEL_PLACEMENT_20  		  		= 61;
	}
	
	public class Animations {
		/**
		 * The order differs from the hedonist tank: move comes first at 0 and idle at 3. The
		 * engine animations are split into left and right, each side with a stand and a move
		 * animation.
		 */
		public static final int WHEEL_MOVE_BODY = 0;
		public static final int WHEEL_DAMAGE_BODY = 1;
		public static final int WHEEL_SHOOT_BODY = 2;
		public static final int WHEEL_IDLE_BODY = 3;
		public static final int WHEEL_DEATH_BODY = 4;
		public static final int WHEEL_JUMP_BODY = 5;
		public static final int WHEEL_SHOOT_BARREL = 6;
		public static final int WHEEL_DEATH_BARREL = 7;
		public static final int WHEEL_ENGINE_LEFT_STAND = 8;
		public static final int WHEEL_ENGINE_RIGHT_STAND = 9;
		public static final int WHEEL_ENGINE_LEFT_MOVE = 10;
		public static final int WHEEL_ENGINE_RIGHT_MOVE = 11;
	}
};
