/*
 * Draws a laser fired from a warrior's cannon. Each update puts the start at the cannon tip,
 * taking account of the body rotation, the facing and the gun angle, and puts the end Length units
 * along the aim. changePoints stores the aim angle relative to the body, and update combines it
 * with the current body rotation, so the beam turns with the tank.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.logic.helpers.SpriteHelper;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public class WarriorLaserEffect extends LaserEffect {

    /**
     * Aim angle relative to the body, kept from the last changePoints; update adds the body
     * rotation signed by DirectionX.
     */
    protected float angle;

    private Warrior warrior;

    public WarriorLaserEffect(int laserEffect, int burnEffect, Warrior war, int duration) {
        super(laserEffect, burnEffect, duration);
        warrior = war;
    }

    @Override
    public boolean update(int elapsedTime) {
        boolean res = super.update(elapsedTime);
        if (res) {
            Warrior warrior = this.warrior;
            Body wb = warrior.WarriorBody;
            Vector2f wp = wb.Position;
            // Offset of the barrel tip from the body position; the flag is true when DirectionX is
            // negative.
            PointF bp = SpriteHelper.getCannonBrinkOffset(warrior.TankMatter.Barrel, 0, warrior.DirectionX < 0, wb.Rotation, warrior.GunAngle);
            float sx = wp.X + bp.X;
            float sy = wp.Y + bp.Y;
            // World aim angle: with DirectionX -1, rotation 0.1 and angle 0.5, the beam points at
            // -0.1 + 0.5 = 0.4 rad.
            float angle = warrior.DirectionX * wb.Rotation + this.angle;
            float endX = Length * MathNative.cos(angle);
            float endY = Length * MathNative.sin(angle);
            DesX = sx + endX;
            DesY = sy + endY;

            X = sx;
            Y = sy;
        }
        return res;
    }

    @Override
    public void changePoints(float length, float angle) {
        super.changePoints(length, angle);
        // LaserAngle is the world angle at the time of this call; update does not refresh it.
        LaserAngle = warrior.DirectionX * warrior.WarriorBody.Rotation + angle;
        this.angle = angle;
    }
}
