/*
 * Runs a teleport sequence as a step machine; update advances it and returns false when the
 * sequence ends. The constructor aims a unit vector from the start point at the teleport,
 * deactivates the teleport and disables the body's physics. The steps then play a sound, move
 * DX/DY along that vector while shrinking the teleport, and optionally ask the listener to centre
 * on the destination. Next they wait for the camera to stop and move the body, then regrow the
 * teleport before re-enabling physics and making the teleport disappear.
 */
package com.lorsarel.gtanx.common.objects;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;

public class TeleportationEngine 
{
	public static final float PRE_DELAY = 1.0f;
	public static final float PRE_DELAY_2 = 0.5f;
	public static final float POST_DELAY = 1.0f;
	public static final float TANK_SHRINK_TIME = 1.0f;
	
	public static final float TELEPORT_SHRINK_DELAY = 0.5f;
	
	public static final float DISAPPEAR_TIME = 1.0f;
	public static final float POST_DELAY_2 = 0.5f;	
	public static final float ROTATION_SPEED = 6.0f;

	public static final int STEP_INITIALIZE = 0;
	public static final int STEP_PRE = 1;
	public static final int STEP_WAIT_BEFORE = 2;
	
	public static final int STEP_MOVE_CAMERA = 3;
	public static final int STEP_WAIT_AFTER = 4;
	public static final int STEP_AFTER = 5;
	
	public int Step;
	
	private IBattleListener listener;
	
	private TeleportObject teleport;

	private Body body;
	private boolean useDestinationCamera;
	public float Time;
	private static final float PRE_TIME = 1.0f;
	public float DX;
	public float DY;
	private float startLen;
	private float nx;
	private float ny;
	private float destOffset;
	
	public TeleportationEngine(TeleportObject teleport, Body body, float startX, float startY, float destOffset, boolean useDestinationCamera, IBattleListener listener)
	{
		this.teleport = teleport;
		this.body = body;
		this.destOffset = destOffset;
		this.useDestinationCamera = useDestinationCamera;
		this.listener = listener;

		float dx = DistanceHelper.getDirectionDistance(startX, teleport.X);
		float dy = teleport.Y - startY;
		// A start point exactly at the teleport gives len 0, so nx and ny become NaN.
		float len = MathNative.sqrt(dx * dx + dy * dy);

		startLen = len;
		nx = dx / startLen;
		ny = dy / startLen;

		teleport.IsActive = false;
		body.disablePhysics();

		Step = STEP_INITIALIZE; 
	}
	
	public final boolean update(float dt)
	{
		boolean result = true;
		
		TeleportObject t = teleport;
		Time += dt;
		
		switch (Step)
		{
			case STEP_INITIALIZE:
				SoundPlayer.playSound(Sounds.Teleport);
				Step++;
				break;
				
			case STEP_PRE:
				if (Time >= PRE_DELAY_2)
					t.Scale = 1.0f - (Time - PRE_DELAY_2) / PRE_DELAY;
				
				if (Time >= PRE_TIME)
				{
					// Subtracting PRE_TIME rather than zeroing carries the overshoot into the next
					// step's timer.
					Time -= PRE_TIME;
					Step++;
				}
				else
				{
					// Over PRE_TIME the per-frame steps sum to about startLen, so DX, DY travel
					// roughly the full start-to-teleport offset.
					float prec = dt * startLen / PRE_TIME;				
					DX += nx * prec;
					DY += ny * prec;
				}
				break;

			case STEP_WAIT_BEFORE:
				t.Scale = 0.5f - Time / PRE_DELAY;				
				
				if (Time >= TELEPORT_SHRINK_DELAY)
				{
					if (useDestinationCamera)
						listener.teleportationCenterPoint(t.getDestinationX(), t.getDestinationY()); 
					
					Step++;
				}
				break;
				
			case STEP_MOVE_CAMERA:
				if (!Camera.isMoving())
				{
					t.teleport(body, destOffset);
					
					Step++;
					// Time is zeroed because it kept growing for as long as the camera moved.
					Time = 0;
				}
				break;

			case STEP_WAIT_AFTER:
				if (Time >= POST_DELAY_2)
				{
					Time -= POST_DELAY_2;
					Step++;
					SoundPlayer.playSound(Sounds.Teleport);
				}
				else t.Scale = Time / POST_DELAY;
				break;
				
			default:	
				// Scale starts at 0.5 and grows by Time over POST_DELAY_2, clamped at 1; e.g. Time
				// 0.1 gives 0.7.
				float scale = POST_DELAY_2 + Time / POST_DELAY_2;
				if (scale > 1.0f) scale = 1.0f;
				t.Scale = scale;

				if (Time >= POST_DELAY)
				{
					body.enablePhysics();
					t.disappear();
					result = false;
				}
				break;
		}

		return result;
	}
}
