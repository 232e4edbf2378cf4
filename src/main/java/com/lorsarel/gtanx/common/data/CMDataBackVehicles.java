/*
 * Holds fixed integer indices for one vehicles image, its frames and its engine animations, with
 * Subimages left empty. Frames form one sequence from 0 to 26: three vehicle bodies, then engine
 * frames, a shot, a cow and four placement entries. Animations use their own numbering from 0 to
 * 4, separate from the frame numbers.
 */
package com.lorsarel.gtanx.common.data;

public class CMDataBackVehicles {

	public class Images {
		public static final int BACK_VEHICLES = 0;
	}

	public class Frames {
		public static final int VEHICLE_INTERCEPTOR              = 0;
		public static final int VEHICLE_LANDER                   = 1;
		public static final int VEHICLE_STARSHIP                 = 2;
		/**
		 * Engine frames sit in contiguous runs per vehicle and engine: interceptor at 3 to 6,
		 * lander engine 1 at 7 to 9 and engine 2 at 10 to 12, starship engine 1 at 13 to 16 and
		 * engine 2 at 17 to 20.
		 */
		public static final int VEHICLE_INTERCEPTOR_ENGINE_1     = 3;
		public static final int VEHICLE_INTERCEPTOR_ENGINE_2     = 4;
		public static final int VEHICLE_INTERCEPTOR_ENGINE_3     = 5;
		public static final int VEHICLE_INTERCEPTOR_ENGINE_4     = 6;
		public static final int VEHICLE_LANDER_ENGINE_1_1        = 7;
		public static final int VEHICLE_LANDER_ENGINE_1_2        = 8;
		public static final int VEHICLE_LANDER_ENGINE_1_3        = 9;
		public static final int VEHICLE_LANDER_ENGINE_2_1        = 10;
		public static final int VEHICLE_LANDER_ENGINE_2_2        = 11;
		public static final int VEHICLE_LANDER_ENGINE_2_3        = 12;
		public static final int VEHICLE_STARSHIP_ENGINE_1_1      = 13;
		public static final int VEHICLE_STARSHIP_ENGINE_1_2      = 14;
		public static final int VEHICLE_STARSHIP_ENGINE_1_3      = 15;
		public static final int VEHICLE_STARSHIP_ENGINE_1_4      = 16;
		public static final int VEHICLE_STARSHIP_ENGINE_2_1      = 17;
		public static final int VEHICLE_STARSHIP_ENGINE_2_2      = 18;
		public static final int VEHICLE_STARSHIP_ENGINE_2_3      = 19;
		public static final int VEHICLE_STARSHIP_ENGINE_2_4      = 20;
		public static final int VEHICLE_SHOT                     = 21;
		public static final int VEHICLE_COW                      = 22;
		/**
		 * Placement entries take 23 to 26, one per vehicle plus one for the starship shot.
		 */
		public static final int VEHICLE_INTERCEPTOR_PLACEMENT    = 23;
		public static final int VEHICLE_LANDER_PLACEMENT         = 24;
		public static final int VEHICLE_STARSHIP_PLACEMENT       = 25;
		public static final int VEHICLE_STARSHIP_SHOT_PLACEMENT  = 26;
	}

	public class Subimages {

	}

	public class Animations {
		public static final int VEHICLE_INTERCEPTOR_ENGINE  = 0;
		public static final int VEHICLE_LANDER_ENGINE_1     = 1;
		public static final int VEHICLE_LANDER_ENGINE_2     = 2;
		public static final int VEHICLE_STARSHIP_ENGINE_1   = 3;
		public static final int VEHICLE_STARSHIP_ENGINE_2   = 4;
	}

}
