/*
 * Holds fixed integer indices for frames and animations. Frames are numbered 0 to 30 and
 * animations separately from 0 to 6, so a frame and an animation can share a number, and Subimages
 * is an empty holder.
 */
package com.lorsarel.gtanx.common.data;

public class CMDataBack21 {

	public class Subimages {

	}

	public class Frames {
		public static final int EMPTY = 0;

		public static final int LIGHTENING_1 = 1;
		public static final int LIGHTENING_2 = 2;
		public static final int LIGHTENING_3 = 3;
		public static final int LIGHTENING_4 = 4;

		public static final int CIRCLE_1 = 5;
		public static final int CIRCLE_2 = 6;
		public static final int CIRCLE_3 = 7;
		public static final int CIRCLE_4 = 8;

		/**
		 * Frame runs are contiguous but differ in length: LIGHTENING and CIRCLE have four frames
		 * each, BUG_1 has seven (9 to 15), BUG_2 four, STAR six and SPARKLE five.
		 */
		public static final int BUG_1_1 = 9;
		public static final int BUG_1_2 = 10;
		public static final int BUG_1_3 = 11;
		public static final int BUG_1_4 = 12;
		public static final int BUG_1_5 = 13;
		public static final int BUG_1_6 = 14;
		public static final int BUG_1_7 = 15;

		public static final int BUG_2_1 = 16;
		public static final int BUG_2_2 = 17;
		public static final int BUG_2_3 = 18;
		public static final int BUG_2_4 = 19;

		public static final int STAR_1 = 20;
		public static final int STAR_2 = 21;
		public static final int STAR_3 = 22;
		public static final int STAR_4 = 23;
		public static final int STAR_5 = 24;
		public static final int STAR_6 = 25;

		public static final int SPARKLE_1 = 26;
		public static final int SPARKLE_2 = 27;
		public static final int SPARKLE_3 = 28;
		public static final int SPARKLE_4 = 29;
		public static final int SPARKLE_5 = 30;

	}

	public class Animations {
		/**
		 * Animation numbers are not offsets into Frames; LIGHTENING is 0 here, while frame 0 is
		 * EMPTY.
		 */
		public static final int LIGHTENING = 0;
		public static final int CIRCLE    = 1;
		public static final int BUG_1     = 2;
		public static final int BUG_2     = 3;
		public static final int BUG_3     = 4;
		public static final int STAR      = 5;
		public static final int SPARKLES  = 6;
	}

}
