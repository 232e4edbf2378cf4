/*
 * Chooses the x at which an object should be drawn in a world that wraps horizontally, reading
 * camera X, world width and screen width from Camera.Instance. Each method tests whether the
 * object, or its extent of one radius either side, overlaps the screen span from CX to CX + SW; if
 * it does not, the method tries the copy shifted one wrap width right or left. The radius variants
 * return INVISIBLE when neither copy overlaps. One variant culls vertically first, one works in
 * scaled UI units, and one uses the parallax background span.
 */
package com.lorsarel.gtanx.renderer;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.camera.Camera;

public final class DeviceScreen
{
	//==============================================================================================
	public static final float INVISIBLE = Float.MAX_VALUE;
	
	//==============================================================================================
	public static float getLandDrawX(float baseX)
	{
		final Camera camera = Camera.Instance;
		
		final float CX = camera.X;
		final float WW = camera.WorldWidth;
		final float SW = camera.ScreenWidth;
		
		// dx > 0 means baseX is left of CX; dxR <= 0 means baseX is at or past CX + SW.
		final float dx        = CX - baseX;
		final float dxR       = dx + SW;
		final float dxWW      = SW - WW + dx;
		
		float visXf = baseX;
		
		if ((dx > 0) || (dxR <= 0))
		{
			// This point variant never returns INVISIBLE. With WW 1000, SW 200, CX 900 and baseX
			// 50, dx is 850 and dxWW is 50, so it draws at 1050, inside 900 to 1100; every other
			// off-screen case falls to baseX - WW.
			if ((dx > 0) && (dxWW > 0))
			{
				visXf = baseX + WW;
			}
			else
			{
				visXf = baseX - WW;
			}
		}
		
		return visXf;
	}

	//==============================================================================================
	public static float getLandDrawX(float baseX, float radius)
	{
		final Camera camera = Camera.Instance;
		
		final float CX = camera.X;
		final float WW = camera.WorldWidth;
		final float SW = camera.ScreenWidth;

		final float left  = baseX - radius;
		final float right = baseX + radius;
		
		final float dxLeft  = CX - left;
		final float dxRight = CX - right;
		
		final float dxR       = dxLeft + SW;
		final float dxWW      = SW - WW + dxLeft;
		final float dxToRight = WW + dxRight;

		float visXf = baseX;
		
		// Not on screen as is: try the wrapped copy to the right or left, otherwise hide
		if ((dxRight >= 0) || (dxR <= 0))
		{
			// The object lies left of CX, and its copy one world width to the right still starts
			// before CX + SW.
			if ((dxLeft > 0) && (dxWW > 0))
			{
				visXf = baseX + WW;
			}
			else
			{
				// The left-shifted copy is used only when the object starts right of CX and that
				// copy's right edge passes CX. With WW 1000, SW 200, CX 0, baseX 990 and radius
				// 20, dxToRight is -10, so it draws at -10.
				if (dxLeft < 0 && dxToRight < 0)
				{
					visXf = baseX - WW;
				}
				else
				{
					visXf = DeviceScreen.INVISIBLE;
				}
			}
		}
		
		return visXf;
	}
	
	//==============================================================================================
	public static float getLandDrawX(float baseX, float baseY, float radius)
	{
		final Camera camera = Camera.Instance;
		
		float drawXf = baseX;
		
		final float worldY = baseY;
		final float drawYf = worldY - camera.Y;
		
		// The vertical test runs first: with camera Y 0 and screen height 480, an object at baseY
		// -30 with radius 20 ends at -10 and is hidden without any horizontal test.
		if ((drawYf + radius <= 0) || (drawYf - radius >= camera.ScreenHeight))
		{
			drawXf = DeviceScreen.INVISIBLE;
		}
		else
		{
			final float CX = camera.X;
			final float WW = camera.WorldWidth;
			final float SW = camera.ScreenWidth;

			final float left  = baseX - radius;
			final float right = baseX + radius;
			
			final float dxLeft  = CX - left;
			final float dxRight = CX - right;
			
			final float dxR       = dxLeft + SW;
			final float dxWW      = SW - WW + dxLeft;
			final float dxToRight = WW + dxRight;
			
			if ((dxRight >= 0) || (dxR <= 0))
			{
				if ((dxLeft > 0) && (dxWW > 0))
				{
					drawXf = baseX + WW;
				}
				else
				{
					if (dxLeft < 0 && dxToRight < 0)
					{
						drawXf = baseX - WW;
					}
					else
					{
						drawXf = DeviceScreen.INVISIBLE;
					}
				}
			}
		}
		
		return drawXf;
	}

	//==============================================================================================
	public static float getLandUIDrawX(float baseX, float scale, float radius)
	{
		final Camera camera = Camera.Instance;
		
		// baseX, camera X and world width are multiplied by scale, while radius and Screen.Width
		// are used as given, so they must already be in scaled units; the returned x is also
		// scaled.
		float drawXf = baseX * scale;
		
		final float CX = camera.X  * scale;
		final float WW = camera.WorldWidth  * scale;
		final float SW = Screen.Width;

		final float left  = drawXf - radius;
		final float right = drawXf + radius;
		
		final float dxLeft  = CX - left;
		final float dxRight = CX - right;
		
		final float dxR       = dxLeft + SW;
		final float dxWW      = SW - WW + dxLeft;
		final float dxToRight = WW + dxRight;
		
		if ((dxRight >= 0) || (dxR <= 0))
		{
			if ((dxLeft > 0) && (dxWW > 0))
			{
				drawXf = baseX * scale + WW;
			}
			else
			{
				if (dxLeft < 0 && dxToRight < 0)
				{
					drawXf = baseX * scale - WW;
				}
				else
				{
					drawXf = DeviceScreen.INVISIBLE;
				}
			}
		}

		return drawXf;
	}

	//==============================================================================================
	public static float getBackgroundDrawX(float baseX, float radius)
	{
		final Camera camera = Camera.Instance;
		
		float drawXf = baseX;

		// The background scrolls at ParallaxHorCoef times camera X and wraps on BackgroundWidth;
		// for example, a coefficient of 0.5 and camera X 400 give CX 200.
		final float CX = camera.X * camera.ParallaxHorCoef;
		final float WW = camera.BackgroundWidth;
		final float SW = camera.ScreenWidth;

		final float left  = baseX - radius;
		final float right = baseX + radius;
		
		final float dxLeft  = CX - left;
		final float dxRight = CX - right;
		
		final float dxR       = dxLeft + SW;
		final float dxWW      = SW - WW + dxLeft;
		final float dxToRight = WW + dxRight;
		
		if ((dxRight >= 0) || (dxR <= 0))
		{
			if ((dxLeft > 0) && (dxWW > 0))
			{
				drawXf = baseX + WW;
			}
			else
			{
				if (dxLeft < 0 && dxToRight < 0)
				{
					drawXf = baseX - WW;
				}
				else
				{
					drawXf = DeviceScreen.INVISIBLE;
				}
			}
		}
		
		return drawXf;
	}
}
