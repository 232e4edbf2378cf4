/*
 * Runs a tank jump as a state machine advanced by update: prepare applies a launch impulse, climb
 * adds thrust along (nx, ny) until fly fails or the timer expires, aligning waits for non-negative
 * Y velocity, and descent ends at 0.1 or less. Each active tick also damps horizontal speed and
 * rotation toward zero. initAction must be called before the first update. Subclasses choose the
 * launch tweak and the descent speed cap.
 */
package com.lorsarel.gtanx.common.objects.units.actions;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import net.garmenia.config.PhysicsParameters;
import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyTankSimple;
import net.garmenia.raw.math.Vector2f;

public abstract class TankActionJump extends TankAction {

	public static final int JUMP_STATE_NONE = 0;
    public static final int JUMP_STATE_PREPARE = 1;
    public static final int JUMP_STATE_CLIMB = 2;
    public static final int JUMP_STATE_ALIGNING = 3;
    public static final int JUMP_STATE_DESCENT = 4;
    
    private IBattleListener listener;
    
	/**
	 * Holds one of the JUMP_STATE constants; initialize sets PREPARE, forceStop sets NONE, and in
	 * NONE update does nothing but return true.
	 */
	public int JumpState;
    /**
     * Direction of the launch impulse and climb thrust; ny below zero means climbing, since fly
     * ends the climb once Y velocity is no longer negative.
     */
    private float nx;
    private float ny;
    private float acceleration;
    private float flyTime;

    protected TankActionJump() {}

    public final void initAction(float nx, float ny, float accel, IBattleListener listener) {
        this.nx = nx;
        this.ny = ny;
        acceleration = accel;
        this.listener = listener;
    }

    @Override public int getPriority() {
        return PRIORITY_JUMP;
    }

    @Override public void initialize(Warrior warrior) {
        super.initialize(warrior);
        warrior.playAnimation(5, false);
        JumpState = JUMP_STATE_PREPARE;
    }

    @Override public boolean update(float dt) {
        if (JumpState != JUMP_STATE_NONE) {
            PhysicsParameters pParams = Physics.Instance.PhysicsParams;
            BodyTankSimple body = warrior.WarriorBody;
            Vector2f vel = body.Velocity;

            if (JumpState == JUMP_STATE_PREPARE) {
                float jumpBoost = warrior.getJumpBoost();
                // Runs once, because the state leaves PREPARE below; e.g. accel 2,
                // JumpAcceleration 3 and boost 1.5 give 9.
                acceleration *= pParams.JumpAcceleration * jumpBoost;

                body.prepareJump();
                
            	// Impulse size; mass 2, start speed 5 and boost 1.5 give 15, so direction (0, -1)
            	// adds force (0, -15).
            	float force = body.Mass * pParams.JumpStartSpeed * jumpBoost;
                startJump(nx * force, ny * force);
                
                flyTime = pParams.JumpDuration;
                
                JumpState = JUMP_STATE_CLIMB;

                listener.cameraJumpPoint(warrior);
                SoundPlayer.playSound(Sounds.Jump);
            }
            else if (JumpState == JUMP_STATE_CLIMB) {
                flyTime -= dt;
                // When fly returns false it has already called forceStop and set NONE, but this
                // line then sets ALIGNING, so the jump still runs through aligning and descent.
                if (!fly(dt) || flyTime <= 0) {
                    JumpState = JUMP_STATE_ALIGNING;
                }
            }
            else if (JumpState == JUMP_STATE_ALIGNING) {
                if(vel.Y >= 0){
                    JumpState = JUMP_STATE_DESCENT;
                    body.stopJump();
                }
            }
            else { //jump descent
                // The only path that returns false, after stop() ends the jump from DESCENT.
                if (vel.Y <= 0.1f) {
                    stop();
                    return false;
                }
                else {
                	adjustMaxVerticalJumpSpeed();
                }
            }

            // Pulls horizontal speed toward zero without changing its sign; e.g. 3 with damping 10
            // and dt 0.5 becomes 0, not -2.
            if(vel.X != 0) {
                float dampingX = pParams.JumpHorizontalDamping;
                float velX = vel.X;
                if(velX > 0){//вправо
                    velX = velX - dt * dampingX;
                    if(velX < 0)
                        velX = 0;
                }else{
                    velX = velX + dt * dampingX;
                    if(velX > 0)
                        velX = 0;
                }
                body.setVelocity(velX, vel.Y);
            }

            if(vel.Y <= 0 && !body.IsResting){//Добавляем падение
            	body.addForce(0, pParams.JumpVerticalDamping * body.Mass * dt);
            }
            
            // Rotation returns to zero
            float rot = body.Rotation;
            if(rot != 0)
            {
                // The rate grows with the angle, so large tilts settle faster; e.g. rot 0.5 and dt
                // 0.1 give rate 0.6 and new rot 0.44.
                float rotDamping = Math.abs(rot) + 0.1f;
                if(rot > 0)
                {
                    rot = rot - dt * rotDamping;
                    if(rot < 0) rot = 0;
                }
                else
                {
                    rot = rot + dt * rotDamping;
                    if(rot > 0) rot = 0;
                }
                body.setRotation(rot);
            }
        }
        return true;
    }

    protected void startJump(float x, float y) {
        warrior.WarriorBody.addForce(x, y);
    }

    private boolean fly(float dt) {
        Body body = warrior.WarriorBody;
        if (!body.IsResting) {
            Vector2f vel = body.Velocity;
            // Ends the climb when an upward jump has lost its upward speed.
            if (vel.Y >= 0 && ny < 0) {
                forceStop();
                return false;
            }
            else if (acceleration != 0) {
                float dr = dt * acceleration;
                vel.X += nx * dr;
                vel.Y += ny * dr;
            }
        }
        return true;
    }

    /**
     * Steers only during an active jump with a nonzero direction, and only when changeDirection
     * returns false.
     */
    @Override public void move(int hDirection, float dt) {
        if (	JumpState != JUMP_STATE_NONE
        	&& 	hDirection != 0
        	&& 	!warrior.changeDirection(hDirection))
        {
        	flyMove(hDirection, dt);
        }
    }
    
    public final void flyMove(int hDirection, float dt){
        Body body = warrior.WarriorBody;
        Vector2f vel = body.Velocity;
        float velX = vel.X;

        PhysicsParameters pParams = Physics.Instance.PhysicsParams;
        float jumpBoost = warrior.TankMatter.JumpBoost;
        
        // Skips acceleration only at or above the boosted cap while moving the same way; e.g. cap
        // 4, velX 5: direction 1 is skipped, direction -1 still brakes.
        if ( 	!(	Math.abs(velX) >= pParams.JumpHorizontalMaxSpeed * jumpBoost 
        		&&	hDirection * velX >= 0)) 
        {
    		float dr = pParams.JumpHorizontalAcceleration * jumpBoost * dt;
    		vel.X += dr * hDirection;
    	}
    }

    /**
     * Acts only in DESCENT: ends the jump, calls onStopResting and returns false; in any other
     * state it changes nothing and returns true.
     */
    @Override public boolean stop() {
        boolean rv = true;
        Warrior warrior = this.warrior;
        if (JumpState == JUMP_STATE_DESCENT) {
            forceStop();
            warrior.onStopResting();
            rv = false;
        }
        return rv;
    }

    @Override public boolean forceStop() {
        warrior.WarriorBody.stopJump();
        JumpState = JUMP_STATE_NONE;
        return true;
    }

    @Override public boolean chaseCamera() {
        return true;
    }
    
    protected abstract void adjustMaxVerticalJumpSpeed();
}
