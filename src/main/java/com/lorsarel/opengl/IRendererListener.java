/*
 * Callbacks GLRenderer makes to its owner: each frame's tick, viewport size, context recreation,
 * and shutdown after a failed frame or during recycling.
 */
package com.lorsarel.opengl;

public interface IRendererListener
{
	public void onTick();
	public void onSurfaceChanged(int width, int height);
	public void onSurfaceCreated();
	
	public void exit();
	public void recycle();
}
