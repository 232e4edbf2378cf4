/*
 * Grows a round body's radius from a base value to a maximum over a set duration and checks it
 * against active teleports. setBody must be called before update or touchesTeleport. Each update
 * adds (MaxRadius - BaseRadius) * tick / duration to the shape radius and clamps it at MaxRadius.
 * On reaching the maximum, resting is enabled and IsRipe stops further growth. An egg created with
 * equal radii starts ripe.
 */
package com.lorsarel.gtanx.common.objects.ammo.engines;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.TeleportObject;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public class EggEngine {

    public float BaseRadius, MaxRadius;
    private float duration;
    private Body body;

    public EggEngine(float baseRadius, float maxRadius, float duration) {
        BaseRadius = baseRadius;
        MaxRadius = maxRadius;
        this.duration = duration;
        IsRipe = maxRadius == BaseRadius;
    }

    public boolean IsRipe;

    public void setBody(Body body) {
        this.body = body;
    }
    
    public final void update(float tick) {

        if (!IsRipe) {
            float radius = body.Shape.Radius;
            if (radius < MaxRadius) {
                // Growth is linear: base 2, max 6, duration 4 and tick 0.5 add 0.5 per call and
                // reach the maximum after 8 calls.
                radius += (MaxRadius - BaseRadius) * tick / duration;
                if (radius >= MaxRadius)    {
                    radius = MaxRadius;
                    // The body may rest only once fully grown.
                    body.IsRestingEnabled = true;
                    IsRipe = true;
                }
                body.Shape.setRadius(radius);
            }
        }
    }
    public TeleportObject touchesTeleport() {

        TeleportObject resultTeleport = null;

        // Only half the radius is used for the touch test.
        float shapeRad = body.Shape.Radius / 2.0f;
        Vector2f pos = body.Position;
        float xCoord = pos.X;
        float yCoord = pos.Y;

        BattleField battleField = BattleField.getInstance();
        TeleportObject[] allTeleports = battleField.Teleports;

        // Returns the first active teleport in array order that touches the egg, or null if none
        // does.
        for (TeleportObject teleport : allTeleports) {
            if (teleport.IsActive) {

                if (teleport.touches(xCoord, yCoord, shapeRad)) {
                    resultTeleport = teleport;
                    break;
                }
            }
        }

        return resultTeleport;
    }
}
