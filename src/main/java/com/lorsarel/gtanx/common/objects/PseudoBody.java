/*
 * Holds the position, speed, damping and state flags of a lightweight body whose fields other code
 * reads and writes directly. initialize sets the motion, and sleep and outOfBounds pass events to
 * the listener given at construction.
 */
package com.lorsarel.gtanx.common.objects;

import com.lorsarel.gtanx.common.interfaces.listeners.IPseudoBodyListener;
import com.lorsarel.gtanx.common.interfaces.objects.ILogicShapeWielder;

public class PseudoBody 
{
	public float X;
	public float Y;

	public float SpeedX;	
	public float SpeedY;
	
	public float HorizontalDamping;
	public float VerticalDamping;
	
	public boolean IsSleeping;
	public boolean IsActive;

	public boolean IsHorizontalActive;

	public boolean HasWindInfluence;

	public ILogicShapeWielder Shape;
	private IPseudoBodyListener objectListener;

	public PseudoBody(IPseudoBodyListener objectListener, ILogicShapeWielder shape)
	{
		this.HasWindInfluence = true;
		this.objectListener = objectListener;
		this.Shape = shape;
		this.IsSleeping = false;
		// A new body starts awake but inactive, with wind influence and horizontal movement on.
		this.IsActive = false;
		this.IsHorizontalActive = true;		
	}
	
	public void initialize(float x, float y, float speedX, float speedY)
	{
		this.X = x;
		this.Y = y;
		this.SpeedX = speedX;
		this.SpeedY = speedY;
	}

	public void setDamping(float horizontalDamping, float verticalDamping)
	{
		HorizontalDamping = horizontalDamping;
		VerticalDamping = verticalDamping;
	}

	public void wakeUp()
	{
		IsSleeping = false;
	}
	
	public void sleep()
	{
		// Both speeds are zeroed and horizontal activity cleared before notifying, so the onSleep
		// handler already sees a stopped body.
		IsHorizontalActive = false;
		IsSleeping = true;
		SpeedY = 0;
		SpeedX = 0;
		
		objectListener.onSleep();
	}	
	
	public void outOfBounds()
	{
		this.objectListener.onOutOfBounds();
	}
	
	public void getReadyToBeRemoved()
	{
		IsActive = false;
	}

	public final void disableWind() 
	{
		HasWindInfluence = false;
	}
}
