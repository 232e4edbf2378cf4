/*
 * Index constants for the splash screen sprites: two image ids, one subimage id and two frame ids,
 * with no animation ids.
 */
package com.lorsarel.gtanx.common.data;

public class CMDataSplash {

	public class Images {
		public static final int SPLASH_BACKGROUND_SMALL = 0;
		public static final int SPLASH_NAME_SMALL       = 1;
	}
	
	public class Subimages {
		public static final int BACKGROUND = 0;
	}
	
	public class Frames {
		public static final int BACKGROUND = 0;
		public static final int SPLASH_NAME = 1;
	}
	
	public class Animations {
	}
}
