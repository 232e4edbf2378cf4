/*
 * Animates the lava strip. update adds elapsed time and derives a horizontal scroll offset from
 * the camera shift, and getFrame maps that time onto a frame of the lava animation. Width, base Y
 * and offset are read once from fixed frames of the shared lava data.
 */
package com.lorsarel.gtanx.common.objects;

import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.renderer.CharacterDataLava;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;

public class Lava 
{
	public float X;
	private int time;
	public int Color;
	private GLAnimation animation;
	
	// Offset for effect draw
	public float Width;
	public float LavaBaseY;
	public int Offset;

	private Lava(int color) 
	{
		Color = color;
		animation = CharacterDataLava.Instance.Animations[1];
		
		GLFrame wave = CharacterDataLava.Instance.Frames[8];
		GLSprite level = CharacterDataLava.Instance.Frames[19].Sprites[0];
		
		Width = wave.getWidth();
		LavaBaseY = -(int)level.Top;
		Offset = (int)(wave.getHeight() - LavaBaseY);
	}
	
	public final void update(int dt) 
	{
		this.time += dt;

		float wx = Camera.Instance.ShiftX;
		// Java's % keeps the sign of the dividend, so a positive remainder is moved back by one
		// width and X stays in (-Width, 0]; e.g. ShiftX -30 with Width 100 gives 30, then -70.
		float x = -wx % Width;

		if (x > 0) 
			x -= Width;

		this.X = x;
	}

	public static Lava createLava(int color) 
	{
		return new Lava(color);
	}

	public final GLFrame getFrame() 
	{
		int frames = this.animation.Frames.length;
		int length = this.animation.Length;
		int time = this.time % length;

		// time is wrapped by Length, so the index stays below the frame count; a negative time
		// gives a negative index, which is logged and replaced by 0.
		int frameId = (frames * time / length);
		if (frameId < 0)
		{
			Exception e = new IllegalArgumentException("Lava error " + this.time + " " + length + " " + frames);
			FlurryManager.error(e);
			frameId = 0;
		}
		return this.animation.Frames[frameId];
	}	

}
