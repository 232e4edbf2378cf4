/*
 * Holds four float values and an int direction value as one mutable record, filled by the
 * constructor.
 */
package com.lorsarel.gtanx.common.ai.helpers.sub;

public final class JumpHelperData {
	public float	NX;
	public float 	NY;
	public float 	PP;
	public float 	DesX;
	public int 		DirX;
	
	public JumpHelperData(float nx, float ny, float pp, float desX, int dirX) {
		this.NX = nx;
		this.NY = ny;
		this.PP = pp;
		this.DesX = desX;
		this.DirX = dirX;
	}
	
}
