/*
 * Tests a vertical circle body (bodyB, which must be a BodyCrystal) against the terrain columns
 * under it. A hit sets the crystal stopped and a miss clears the shape's IsVertical flag. A miss
 * never unsets stopped. No contacts are ever returned.
 */
package net.garmenia.raw.collide.colliders;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyCrystal;
import net.garmenia.raw.contacts.ContactHolder;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.VerticalCircle;

public class LandVerticalCircleCollider extends PolygonCollider {
    @Override
    public ContactHolder collide(Body bodyA, Body bodyB) {
        VerticalCircle circle = (VerticalCircle) bodyB.Shape;
        final float radius = circle.Radius;

        Vector2f circlePos = bodyB.Position;
        final float cx = circlePos.X;
        final float cy = circlePos.Y;

        BodyCrystal crystal = (BodyCrystal) bodyB;
        if( LandHelper.hasVerticalCircleCollision(cx, cy, radius) ) {
            crystal.setStopped(true);
        }
        else {
            circle.IsVertical = false;
        }

        return null;
    }
}
