/*
 * Hands a tank over to a TeleportationEngine: initialize builds the engine from the warrior body
 * and a point offset from its position, then update forwards each tick to it. Movement input is
 * ignored, both stop calls return false and the camera does not follow.
 */
package com.lorsarel.gtanx.common.objects.units.actions;

import com.lorsarel.gtanx.common.objects.TeleportObject;
import com.lorsarel.gtanx.common.objects.TeleportationEngine;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.math.Vector2f;

public class TankActionTeleportation extends TankAction {

    /**
     * Created in initialize, so calling update before initialize throws a NullPointerException.
     */
    public TeleportationEngine Engine;

    private TeleportObject teleport;
	private boolean useTeleportation;

	public TankActionTeleportation(TeleportObject teleport, boolean useTeleportation) {
        this.teleport = teleport;
        this.useTeleportation = useTeleportation;
    }

    @Override public void initialize(Warrior warrior) {
        super.initialize(warrior);

        Vector2f vWorld = warrior.WarriorBody.Position;
        float wWorldOffset = warrior.TankMatter.CentroidOffset;
        float warriorAngle = warrior.WarriorBody.Rotation;
        // Shifts the position by CentroidOffset along the body's rotated axis; at rotation 0 this
        // gives (X, Y + offset).
        float nx = vWorld.X - MathNative.sin(warriorAngle) * wWorldOffset;
        float ny = vWorld.Y + MathNative.cos(warriorAngle) * wWorldOffset;
        this.Engine = new TeleportationEngine(	teleport,
        										warrior.WarriorBody, 
        										nx, ny, -warrior.TankMatter.CentroidOffset, 
        										useTeleportation,
        										warrior.getBattleListener());

        warrior.stopShoot();
    }

    @Override public int getPriority() {
        return PRIORITY_TELEPORT;
    }

    @Override public void move(int hDirection, float dt) {}

    @Override public boolean update(float dt) {
        return this.Engine.update(dt);
    }

    @Override public boolean stop() {
        return false;
    }

    @Override public boolean forceStop() {
        return false;
    }

    @Override public boolean chaseCamera() {
        return false;
    }
}
