/*
 * Integer index constants for lava sprites, kept in nested classes by kind: image ids, frame ids
 * and animation ids. Frame ids run without gaps from 0 to 18 in three groups, bubbles, wave and
 * splash, and the three animation ids carry the same three names.
 */
package com.lorsarel.gtanx.common.data;

public class CMDataLava {

	public class Images {
		public static final int BUBBLES_SMALL = 0;
		public static final int LAVA          = 1;
		public static final int LAVA_SPLASH   = 2;
	}
	
	public class Subimages {
	}
	
	public class Frames {
		/**
		 * Equals 19, one past the last frame id SPLASH_7 = 18, so it matches the count of frame
		 * ids below.
		 */
		public static final int LAVA_OFFSET_PLACEMENT = 19;

		public static final int BUBBLES_1 = 0;
		public static final int BUBBLES_2 = 1;
		public static final int BUBBLES_3 = 2;
		public static final int BUBBLES_4 = 3;
		public static final int BUBBLES_5 = 4;
		public static final int BUBBLES_6 = 5;
		public static final int BUBBLES_7 = 6;
		public static final int BUBBLES_8 = 7;
		
		public static final int WAVE_1 = 8;
		public static final int WAVE_2 = 9;
		public static final int WAVE_3 = 10;
		public static final int WAVE_4 = 11;
		
		public static final int SPLASH_1 = 12;
		public static final int SPLASH_2 = 13;
		public static final int SPLASH_3 = 14;
		public static final int SPLASH_4 = 15;
		public static final int SPLASH_5 = 16;
		public static final int SPLASH_6 = 17;
		public static final int SPLASH_7 = 18;
	}
	
	public class Animations {
		public static final int BUBBLES = 0;
		public static final int WAVE    = 1;
		public static final int SPLASH  = 2;
	}
}
