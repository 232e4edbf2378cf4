/*
 * Holds a 2D camera position, scale and post-rotation; scale defaults to 1.
 */
package com.lorsarel.opengl;

public class GLCamera
{
	public float X, Y;
	public float Scale;
	public float PostRotation;
	
	public GLCamera()
	{
		this.Scale = 1.0f;
	}
	
	public GLCamera(float defaultScale)
	{
		this.Scale = defaultScale;
	}
}
