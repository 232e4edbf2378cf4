/*
 * Places an off-screen indicator arrow on the screen edge, pointing toward a target, in
 * coordinates relative to the camera. The world wraps horizontally, using the battlefield width
 * read once at construction, so update picks the nearer horizontal copy of the target. A target
 * level with the screen vertically, one level with it horizontally, and one near a corner each get
 * their own placement and rotation.
 */
package com.lorsarel.gtanx.common.renderer;

import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLFrame;

public class TankArrow
{
	public float X, Y, Angle;
	private float worldWidth;

	public TankArrow()
	{
		worldWidth = BattleField.getInstance().getWidth();
	}

	public void update(GLFrame arrowFr, float tx, float ty)
	{
		Camera cam = Camera.Instance;
		float cx = cam.X;
		float cy = cam.Y;
		float cw = cam.ScreenWidth;
		float ch = cam.ScreenHeight;

		float tcy = ty;
		tx = tx - cx;
		ty = ty - cy;

		float ww = worldWidth;
		float xx = tx;
		// Wrap choice: with a world 1000 wide and a screen 400 wide, a target 350 left of the
		// camera (tx = -350 <= -300) is treated as 650 to the right.
		if (tx < 0 && tx <= (cw - ww) / 2) // to the left
		{
			xx = tx + ww;
		}
		else if (tx > 0 && tx > (ww + cw) / 2) // to the right
		{
			xx = tx - ww;
		}

		// The full frame width serves as the margin kept from each screen edge.
		float halfArrow = arrowFr.getWidth();
		// Compares world Y against the camera's visible band shrunk by the margin; inside it, the
		// arrow sits on the left or right edge.
		if (tcy >= cy + halfArrow && tcy < cy + ch - halfArrow) // Next to accessible screen edge on Y
		{
			Y = ty;
			if (xx > 0) // to the right
			{
				X = cw - 1;
				Angle = -1.5707964F;
			}
			else // to the left
			{
				X = 0;
				Angle = 1.5707964F;
			}
		}
		else if (xx >= halfArrow && xx < cw - halfArrow) // Next to accessible screen edge on X
		{
			X = xx;
			if (ty > 0)
			{
				Y = ch - 1;
				Angle = 0;
			}
			else
			{
				Y = 0;
				Angle = -3.1415927F;
			}
		}
		else
		{
			float px, yy;
			int q = 0;
			if (xx < halfArrow)
			{
				px = halfArrow - 1;
			}
			else
			{
				px = cw - halfArrow - 2;
				q = 2;
			}

			if (tcy < cy + halfArrow)
			{
				yy = halfArrow - 1;
			}
			else
			{
				yy = ch - halfArrow - 2;
				q |= 1;
			}

			// Corner case: the arrow starts from a margin-inset corner point px, yy and moves by
			// the margin along the direction to the target.
			float ddx = xx - px;
			float ddy = ty - yy;
			float angle = (float) java.lang.Math.atan2(ddy, ddx);

			X = px + halfArrow * MathNative.cos(angle);
			Y = yy + halfArrow * MathNative.sin(angle);

			// q encodes the corner: bit 1 is set on the right side, and bit 0 is set when tcy is
			// at or beyond cy plus the margin.
			switch (q)
			{
				case 0:
					Angle = angle + 4.712389F;
					break;
				case 1:
					Angle = angle - 1.5707964F;
					break;
				case 2:
					Angle = angle - 1.5707964F;
					break;
				default:
					Angle = angle - 1.5707964F;
					break;
			}
		}

		if (Float.isNaN(X) || Float.isNaN(Y))
		{
			java.lang.System.currentTimeMillis();
		}
	}
}
