/*
 * Turns a move command into velocity impulses on a warrior's physics body, and acts as the body's
 * MovementListener so it knows about contact with land and obstacles. move always applies a
 * speed-proportional damping impulse opposite the warrior's direction. When a side is given, the
 * body touches something and its squared speed is under the scaled limit, move also adds a push
 * along the body's rotation, which a steep tilt can block. While pushing on land it checks for
 * crystals to pick up at most every PICK_DELAY seconds. The looped move sound starts on a move
 * call with a nonzero side and stops on side 0 or stopMovement. initialize must run before move.
 */
package com.lorsarel.gtanx.common.logic;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleCrystal;
import com.lorsarel.gtanx.common.objects.units.WarriorPhysics;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyTank;
import net.garmenia.raw.listeners.MovementListener;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.VerticalCircle;

public class MoveEngine implements MovementListener
{
    /**
     * The push per second, scaled by dt and side in move.
     */
    public float Acceleration;
    private final static float MAX_MOVE_ANGLE = 1.2217306f;
    private final static float DELTA_K = 0.15f;
    private final static float OUT_K = 0.25f;
    private final static float PICK_DELAY = 0.5f;

    private float maxSpeed;

    private WarriorPhysics warrior;

    private boolean touchingLand = false;
    private boolean touchingObstacles = false;

    public void initialize(WarriorPhysics warrior, float acceleration, float maxSpeed)
    {
        this.warrior = warrior;
        this.Acceleration = acceleration;
        // Stored squared so it can be compared with squared velocity without a square root. For
        // example, a maxSpeed of 3 is kept as 9.
        this.maxSpeed = maxSpeed * maxSpeed;
    }

    private boolean soundIsPlaying;
    private int moveDirection = 0;

    public final void move(float realSpeedK, final int side, float dt)
    {
        moveDirection = side;

        Body b = warrior.WarriorBody;
        Vector2f velocity = b.Velocity;

        float Vx1 = velocity.X;
        float Vy1 = velocity.Y;
        
        float v1Kvadrat = Vx1*Vx1 + Vy1*Vy1;

        float vabs = MathNative.sqrt(v1Kvadrat);
        // Damping grows with speed. For example, a speed of 8 and dt 0.5 give an impulse of
        // magnitude 8 / 4 · 0.5 = 1.
        float dmpVal = vabs/4;

        float imp2=0;
        float imp1=dmpVal*dt;
        if(Vx1 != 0){
            imp1 = -warrior.getDirection() * imp1;
        }else{
            imp1 = 0;
        }

        final boolean landColliding = touchingLand;
        final boolean allColliding = touchingLand || touchingObstacles;

        // realSpeedK scales the limit. With a stored limit of 9 and realSpeedK 0.5, pushes apply
        // only below a squared speed of 2.25.
        if(side != 0 && allColliding && v1Kvadrat < maxSpeed * realSpeedK * realSpeedK)
        {
            final float rotation = b.Rotation;
            float cos = MathNative.cos(rotation);
            float sin = MathNative.sin(rotation);

            // cos is made non-negative so the sign of the horizontal push comes from side alone,
            // while sin keeps its sign for the vertical part.
            if(cos < 0)
            {
                cos = -cos;
            }

            boolean hasStoped = warrior.changeDirection(side);

            if(!hasStoped)
            {
                final float angle = MAX_MOVE_ANGLE;
                final float absAngle = Math.abs(rotation);
                // When the tilt exceeds MAX_MOVE_ANGLE and rotation · side is not positive, no
                // push is added. Otherwise the push splits into cos along x and sin along y.
                if(absAngle > angle && (rotation * side) <= 0){

                }else{

                    float force = side * Acceleration * dt;
                    imp2 = force*sin;
                    imp1+=force*cos;
                }

                if(landColliding)
                {
                    long now = System.currentTimeMillis();
                    // lastPickCheck starts at 0, so the first check on land fires at once.
                    float t = (now - lastPickCheck) / 1000f;
                    if(t >= PICK_DELAY)
                    {
                        makeCrystalsPickCheck();
                        lastPickCheck = now;
                    }
                }
            }else{
                // When changeDirection reports true, the push magnitude is the smaller of the
                // current speed and Acceleration, and no crystal check is made.
                float force = Math.min(MathNative.sqrt(v1Kvadrat), Acceleration);
                force = side * force*dt;
                imp1+=force*cos;
                imp2+=force*sin;
            }
        }

        if(side != 0)
        {
            if(!soundIsPlaying)
            {
                soundIsPlaying = true;
                SoundPlayer.playLoopSound(Sounds.Move);
            }
        }else{
            stopSound();
        }

        // Applied even when no push was added, so the damping impulse acts on every call.
        b.adjustVelocity(imp1, imp2);
    }

    private long lastPickCheck;

    private void makeCrystalsPickCheck()
    {
        BattleField bf = BattleField.getInstance();
        Obstacle[] obstacles = bf.Obstacles;
        Body b = warrior.WarriorBody;

        Vector2f pos = b.Position;
        float px = pos.X;
        float py = pos.Y;
        // The pickup reach shrinks as the body tilts, down to zero at a quarter turn.
        float r = warrior.W2*Math.abs(MathNative.cos(b.Rotation));//don't allow to pick from side

        Landscape l = Landscape.getInstance();
        int[] hc = l.getHeightsCache();
        int top = l.getLandTop();
        int w = l.getWidth();

        for(int i=0, count = obstacles.length; i < count; i++)
        {
            Obstacle o = obstacles[i];
            // Only type 5 obstacles are considered; the casts below rely on them being
            // ObstacleCrystal instances with a VerticalCircle shape.
            if(o.Type != 5){
                continue;
            }

            Body body = o.ObstacleBody;
            Vector2f bp = body.Position;
            float x = bp.X;
            float dist = DistanceHelper.getDistance(px, x);
            float cr = body.Shape.Radius;
            if(dist > r + cr){
                continue;
            }

            float y = bp.Y;
            // Only crystals with a greater y than the warrior's centre qualify.
            if(!(y > py)){
                continue;
            }

            VerticalCircle vc = (VerticalCircle)o.ObstacleBody.Shape;
            // A crystal whose circle is not vertical is picked up directly. A vertical one is
            // picked up only if checkCrystal passes.
            boolean retry = !vc.IsVertical;
            if(!retry)
            {
                int cy = MathNative.round(y);
                cy -= top;

                retry = checkCrystal(x, cy, cr, w, hc);
            }

            if(retry)
            {
                ObstacleCrystal c = (ObstacleCrystal)o;
                c.onCollision(((BodyTank)b).tank, null);
            }
        }
    }

    /**
     * Counts columns across the crystal's width whose height-cache value is at least cy plus a
     * DELTA_K share of the diameter. It returns true once OUT_K of the diameter is reached. For
     * example, radius 10 gives delta 3 and out 5, so 5 of the 21 columns must qualify.
     */
    private boolean checkCrystal(float cx, int cy, float cr, int w, int[] hc)
    {
        boolean res = false;

        int i = (int)(cx - cr);
        int j = (int)(cx + cr);

        int count = 0;
        int delta = (int)(cr*2 * DELTA_K);
        int out = (int)(cr*2 * OUT_K);

        cy += delta;

        for(; i <= j; i++)
        {
            int q = i;
            // Column indexes wrap once around the landscape width. For example, -3 with width 100
            // becomes 97.
            if(q < 0){
                q = w + q;
            }else if(q >= w){
                q = q - w;
            }

            int land = hc[q];
            if(land < cy){
                continue;
            }

            count++;
            if(count >= out){

                res = true;
                break;
            }
        }

        return res;
    }

    public final void stopSound()
    {
        if(soundIsPlaying)
        {
            SoundPlayer.stop(Sounds.Move);
            soundIsPlaying = false;
        }
    }

    @Override
    public void touchLand(boolean isTouching) {
        touchingLand = isTouching;
    }

    @Override
    public void touchObstacles(boolean isTouching) {
        touchingObstacles = isTouching;
    }

    public final boolean isMoving(){
        return moveDirection != 0;
    }

    public final boolean isTouchingSomething(){
        // The non-short-circuit OR gives the same result as || here; both fields are plain
        // booleans.
        return touchingLand | touchingObstacles;
    }

    @Override
    public boolean isMovingLand() {
        boolean result = false;
        int d = warrior.getDirection();
        if(d != 0)
        {
            // True only when the commanded direction matches the warrior's direction, the
            // horizontal velocity does not oppose it, and the squared speed is within the stored
            // limit.
            if(moveDirection == d && !(d*warrior.WarriorBody.Velocity.X < 0)) {
                Vector2f v = warrior.WarriorBody.Velocity;
                float velK = v.X*v.X + v.Y*v.Y;
                result = velK <= maxSpeed;
            }
        }
        return result;
    }

    /**
     * Clearing moveDirection makes isMoving and isMovingLand false until the next move call with a
     * nonzero side.
     */
    public final void stopMovement() {
        moveDirection = 0;
        stopSound();
    }
}
