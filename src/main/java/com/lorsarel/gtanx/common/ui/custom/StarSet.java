/*
 * Groups star positions with the empty and full subimages used to draw the stars.
 */
package com.lorsarel.gtanx.common.ui.custom;

import com.lorsarel.opengl.sprite.GLSubimage;

public class StarSet {

	public int[] StarPositions;
	
	public GLSubimage Empty;
	public GLSubimage Full;
	
	public StarSet(int[] starPositions, GLSubimage empty, GLSubimage full) {
		this.StarPositions = starPositions;
		
		this.Empty = empty;
		this.Full = full;
	}
	
}
