/*
 * Describes a teleport area centred at X, Y whose destination is absolute or, while an attached
 * platform is valid, relative to that platform's body position. touches tests a point against the
 * area, and teleport moves a body to the resolved destination and stops it. After disappear,
 * update shrinks Scale toward zero over TeleportationEngine.DISAPPEAR_TIME and then returns false.
 */
package com.lorsarel.gtanx.common.objects;

import com.lorsarel.gtanx.common.objects.obstacles.ObstaclePlatform;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public class TeleportObject 
{
	public float Radius;
	public float X;
	public float Y;
	public int Spin;
	
	public float DestinationX;
	public float DestinationY;
	
	public ObstaclePlatform Platform;
	
	public int Visual;
	public int DestAnim;
	public float Scale = 1.0f;
	
	public boolean IsActive = true;
	public boolean IsTeleporting;
	
	private boolean disappear = false;
	private float time;
	
	public TeleportObject(int visual, int destinationAnimation, float radius, float x, float y, float destinationX, float destinationY, int spin)
	{
		Visual = visual;
		Radius = radius;
		X = x;
		Y = y;
		Spin = spin;

		DestinationX = destinationX;
		DestinationY = destinationY;
		
		DestAnim = destinationAnimation;
	}
		
	/**
	 * Проверка касания телепорта по вертикали
	 * @param y координата по Y
	 * @param tankInnerRadius Внутренний радиус объекта
	 * @return true если объект касается телепорта по Y
	 */
	public final boolean touchVerticalTeleport(float y, float tankInnerRadius) 
	{
		float vd = Math.abs(this.Y - y);
		return vd <= this.Radius + tankInnerRadius / 2;
	}
	
	
	public final boolean touches(float x, float y, float tankInnerRadius) 
	{
		// The horizontal test runs first and returns early; both axes use the same limit, Radius
		// plus half the inner radius, so the tested area is a box rather than a circle.
		float dx = DistanceHelper.getDistance(X, x);

		if (dx > this.Radius + tankInnerRadius / 2) 
		{
			return false;
		}

		return touchVerticalTeleport(y, tankInnerRadius);
	}

	/**
	 * Телепортирует тело в точку назначения 
	 * @param body Физическое тело объекта
	 * @param destOffset - корректировка по Y в точке прихода (высота тела над землей)
	 */
	public final void teleport(Body body, float destOffset)
	{
		float x = DestinationX;
		float y = DestinationY;
		
        if (Platform != null && Platform.IsValid)
        {
            Vector2f pos = Platform.ObstacleBody.Position;
            x = pos.X + DestinationX;
            y = pos.Y + DestinationY;
        }
		
		// IsTeleporting is set before the move; destOffset shifts only the Y coordinate.
		IsTeleporting = true;
		body.setPosition(x, y + destOffset);
		
        // Linear and angular motion are cleared so the body arrives at rest and unrotated.
        Vector2f velocity = body.Velocity;
        velocity.X = 0.0f;
        velocity.Y = 0.0f;
        
        body.Rotation = 0;
        body.AngularVelocity = 0;
	}
	
	public final void disappear()
	{
		disappear = true;
	}
	
	public final boolean update(float deltaTime)
	{
		if (disappear) 
		{
			time += deltaTime;
			
			if (time >= TeleportationEngine.DISAPPEAR_TIME)
				return false;
			
			// Scale falls linearly, e.g. half of DISAPPEAR_TIME elapsed gives 0.5; once time
			// reaches the limit update returns false and Scale keeps its last value.
			Scale = 1.0f - time / TeleportationEngine.DISAPPEAR_TIME;
		}
		
		return true;
	}

	public void attachDestination(ObstaclePlatform destObstacle)
	{
		Platform = destObstacle;
	}
	
	public final float getDestinationX()
	{
		float x = DestinationX;
		
		// Adds the platform position while an attached platform is valid.
		if (Platform != null && Platform.IsValid)
			x = Platform.ObstacleBody.Position.X + x;
		
		return x; 
	}
	
	public final float getDestinationY()
	{
		float y = DestinationY; 
		
		if (Platform != null && Platform.IsValid)
			y = Platform.ObstacleBody.Position.Y + y;
		
		return y; 
	}
}
