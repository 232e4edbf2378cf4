/*
 * A platform obstacle that always reports resting. It can follow a PlatformMovement path and carry
 * a teleport, which is told to disappear once the platform is no longer valid. initPlatform sets
 * FullLife outright, while initialize only raises it up to the given health, so calling
 * initPlatform afterwards would overwrite that raise. Moving the platform means calling
 * prepareMovement(true), which clears the body's physics arbiters, and then movePlatform, which
 * writes the path offset into the BodyPlatform.
 */
package com.lorsarel.gtanx.common.objects.obstacles;

import com.lorsarel.gtanx.common.interfaces.objects.ICollisionPlatform;
import com.lorsarel.gtanx.common.loaders.levels.data.PlatformData;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.TeleportObject;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyObstacle;
import net.garmenia.raw.body.BodyPlatform;

public final class ObstaclePlatform
        extends Obstacle
        implements ICollisionPlatform {

    public static final int PLATFORM_LIFE_CELLS = 8;

    protected ObstaclePlatform(int bodyType, int priority) {
        super(bodyType, priority);
    }

    public ObstaclePlatform() {
        this(2, 200);
    }

    public PlatformMovement Movement;
    public TeleportObject Teleport;
    public int FullLife;

    private boolean isShifting = false;

    public final void initPlatform(int fullLife, PlatformData pdata) {
        if (pdata != null) {
            this.Movement = new PlatformMovement(pdata.Points, pdata.Speed, pdata.RandomPosition);
            // Places the body at the path's starting offset. This needs the body to be set
            // already, and to be a BodyPlatform.
            this.applyOffsets();
        }
        this.FullLife = fullLife;
    }

    @Override
    public void initialize(int fixId, int health, int money, int petName) {
        super.initialize(fixId, health, money, petName);

        // FullLife never ends up below the starting health.
        if (health > FullLife) {
            FullLife = health;
        }
    }

    public boolean isResting() {
        return true;
    }

    @Override
    public void update(float delta) {
        // disappear is called on every frame while the platform is invalid, not just once.
        if (!IsValid && Teleport != null) {
            Teleport.disappear();
        }
    }

    public final void prepareMovement(boolean enable) {
        this.isShifting = enable;
        // Arbiters are cleared only when shifting is turned on.
        if (enable) Physics.Instance.clearArbiters(this.ObstacleBody);
    }

    public final void movePlatform(float delta) {
        // A platform without path data stays where it is.
        if (this.Movement != null) {
            this.Movement.move(delta);
            this.applyOffsets();
        }
    }

    /**
     * Only callers that have checked Movement reach here, so it is never null on these paths.
     */
    private void applyOffsets() {
        ((BodyPlatform) ObstacleBody).setOffset(this.Movement.OffsetX, this.Movement.OffsetY);
    }

    public final void attachTeleport(TeleportObject teleport) {
        this.Teleport = teleport;
    }

    public boolean isShifting() {
        return this.isShifting;
    }

    /**
     * True when the warrior's body is in the platform body's touching list.
     */
    public boolean hasAttached(Warrior warrior) {
        BodyObstacle obstacleBody = (BodyObstacle) ObstacleBody;
        if (obstacleBody.TouchingList.size() > 0) {
            for (Body body : obstacleBody.TouchingList)
                if (body == warrior.WarriorBody) {
                    return true;
                }
        }

        return false;
    }
}
