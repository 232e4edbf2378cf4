package com.lorsarel.gtanx.common.objects.ammo;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.logic.Physics;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.listeners.BodyListener;
import net.garmenia.raw.listeners.PhysicsUpdateListener;
import net.garmenia.raw.math.Vector2f;

/**
 * Base for shots driven by a garmenia body; it removes the body from physics once and turns it to
 * face its velocity.
 */
public abstract class PhysicsShot implements BodyListener, PhysicsUpdateListener {

    protected boolean autoRotation = true;

    public void setBody(BodyShot shot) {
        ShotBody = shot;
    }

    /**
     * Quick acess to Body. Dangerous!
     */
    public BodyShot ShotBody;

    public boolean IsValid = true;

    public final float getX()    	{
    	return  ShotBody.Position.X;    	
    }

    public final float getY()		{
    	return  ShotBody.Position.Y;
    }
    
    /**
     * IsValid makes this run once, so later calls do not remove the body from Physics again.
     */
    protected void removeFromPhysics()	{
    	// TODO: может придется проверить, в физике еще оно или нет
    	if (IsValid)	{	// Может, удалять с nullow сценой проблема?
    		IsValid = false;
    		Physics.Instance.removeShotFromPhysics(ShotBody);
    	}
    }
    
    public final float getAngle()		{
    	return ShotBody.Rotation;
    }

    public final void adjustRotation()	{
    	Vector2f v = ShotBody.Velocity;
    	float vx = v.X;
    	float vy = v.Y;

    	// A zero vx would divide by zero below; zero velocity gives +pi/2.
    	if (vx == 0.0f)	{
    		// случай когда вектор вертикальный, нельзя поделить на ноль
    		if (vy < 0.0f)	{
    			ShotBody.Rotation = -1.5707964f;
    		}	else	{
    			ShotBody.Rotation = 1.5707964f;
    		}
    	}	else	{
    		// в остальных случаях переходим в полярные координаты
    		float tg = vy / vx;
    		float res = (float) Math.atan(tg);
    		// atan only returns (-pi/2, pi/2), so leftward velocity is shifted by -pi; for example
    		// (-1, 0) gives -pi.
    		if (vx > 0.0f)	{
    			ShotBody.Rotation = res;
    		}	else	{
    			// случай отрицательных значений
    			ShotBody.Rotation = res - 3.1415927f;
    		}
    	}
    }
    
    /**
     * Gets the current force of the shot in the physics in the
     * form of a Point
     * A value of 0,0 means it is not moving
     * 
     */
    public PointF getForce() {
        Vector2f v = ShotBody.Velocity;
        // Velocity is scaled down by 5, so (10, -5) gives (2, -1).
        return new PointF(
                v.X / 5.0f,
                v.Y / 5.0f);
    }    
    
    /**
     * The base restingOccured throws, so subclasses that can rest must override it.
     */
    public void stopResting(){
    	ShotBody.setIsResting(false);
    	//TODO: проверить может оно еще заработает с false
    	restingOccured(null, false);
    }
    
    @Override
    public void onOutTheBorder() {
    	removeFromPhysics();
    }
    
    @Override
    public void restingOccured(Body body, boolean isResting)	{
    	throw new RuntimeException("This situation is not to be impossible");
    }
    
    @Override
	public void onPhysicsTick(float step) {
    	// On by default, so rotation follows velocity on every physics tick.
    	if (autoRotation) {
    		adjustRotation();
    	}
	}
}
