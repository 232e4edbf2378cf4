/*
 * Slides a UIWindow out of view in one of four directions and back again, one frame at a time.
 * Offsets and travel length are stored in fixed point, shifted left by BITS_SHIFT (8), and
 * makeShift passes only their whole-pixel part to the window. conceal and unconceal each advance
 * by a step scaled by deltaTime over concealTime, clamp at the end point, and return true once it
 * is reached. While the window is not visible, both leave the offset untouched and return true.
 * makeConcealed jumps straight to the concealed position.
 */
package com.lorsarel.gtanx.common.ui.engines;

import com.lorsarel.gtanx.common.ui.UIWindow;

public class ConcealEngine
{
	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;
	public static final int DIRECTION_TOP = 2;
	public static final int DIRECTION_BOTTOM = 3;
	private static final int BITS_SHIFT = 8;
	
	public boolean IsConcealed;

	/**
	 * length is the total fixed-point travel; moveLen is only the most recent increment, and the
	 * step size is derived from it.
	 */
	private int direction, concealTime, length, moveLen, offsetX, offsetY;
	private UIWindow window;

	public ConcealEngine(UIWindow aWindow, int moveDist, int direct, int time)
	{
		window = aWindow;
		direction = direct;
		concealTime = time;
		IsConcealed = false;
		
		increaseLength(moveDist);
	}

	public boolean conceal(int deltaTime)
	{
		boolean result = true;

		if (window.IsVisible)
		{
			// Example: moveDist 40 gives moveLen 10240; with concealTime 200 and deltaTime 16 the
			// step is 819, about 3.2 pixels, so 13 calls reach 40 pixels.
			int currMove = (moveLen * deltaTime) / concealTime;
	
			switch (direction)
			{
			case DIRECTION_LEFT:
				offsetX -= currMove;
				// Clamp to the end point so that overshoot on the last frame is not shown.
				result = offsetX <= -length;
				if (result) offsetX = -length;
				break;
			case DIRECTION_RIGHT:
				offsetX += currMove;
				result = offsetX >= length;
				if (result) offsetX = length;
				break;
			case DIRECTION_TOP:
				offsetY -= currMove;
				result = offsetY <= -length;
				if (result) offsetY = -length;
				break;
			case DIRECTION_BOTTOM:
				offsetY += currMove;
				result = offsetY >= length;
				if (result) offsetY = length;
				break;
			default:
				result = false;
				break;
			}

			makeShift();

			IsConcealed = result;
		}
		
		return result;
	}

	public boolean unconceal(int deltaTime)
	{
		boolean result = true;

		if (window.IsVisible)
		{
			int currMove = (moveLen * deltaTime) / concealTime;	
	
			switch (direction)
			{
			case DIRECTION_LEFT:
				offsetX += currMove;
				// Reaching zero means the window is fully back in place.
				result = offsetX >= 0;
				if (result) offsetX = 0;
				break;
			case DIRECTION_RIGHT:
				offsetX -= currMove;
				result = offsetX <= 0;
				if (result) offsetX = 0;
				break;
			case DIRECTION_TOP:
				offsetY += currMove;
				result = offsetY >= 0;
				if (result) offsetY = 0;
				break;
			case DIRECTION_BOTTOM:
				offsetY -= currMove;
				result = offsetY <= 0;
				if (result) offsetY = 0;
				break;
			default:
				result = false;
				break;
			}
	
			makeShift();
	
			IsConcealed = !result;
		}
		
		return result;
	}

	private void makeShift()
	{
		window.makeConcealShift(offsetX >> BITS_SHIFT, offsetY >> BITS_SHIFT);
	}

	final public void makeConcealed()
	{
		switch (direction)
		{
		case DIRECTION_LEFT:
			offsetX = -length;
			break;
		case DIRECTION_RIGHT:
			offsetX = length;
			break;
		case DIRECTION_TOP:
			offsetY = -length;
			break;
		case DIRECTION_BOTTOM:
			offsetY = length;
			break;
		default:
			offsetY = 0;
			break;
		}

		makeShift();

		IsConcealed = true;
	}
	
	final public void prepare()
	{
	}

	/**
	 * length grows by each increment while moveLen is replaced, so the step size follows the
	 * latest increment rather than the total.
	 */
	final public void increaseLength(int createLen)
	{
		int len = createLen << BITS_SHIFT;
		
		length += len;
		moveLen = len;
	}
}
