/*
 * Tests a vertical polygon body (bodyB, which must be a BodyUnderground) against terrain columns
 * within its bounding box. The polygon is placed with zero rotation, and the box comes from
 * checkMargins. The result sets the body's stopped flag either way, and no contacts are returned.
 */
package net.garmenia.raw.collide.colliders;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyUnderground;
import net.garmenia.raw.contacts.ContactHolder;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.VerticalPolygon;

public class LandVerticalPolygonCollider extends PolygonCollider {
    @Override
    public ContactHolder collide(Body bodyA, Body bodyB) {
        VerticalPolygon polyB = (VerticalPolygon) bodyB.Shape;
        Vector2f posB = bodyB.Position;
        final Vector2f[] vertsB = polyB.getVertices(posB.X, posB.Y, 0);

        checkMargins(vertsB);

        final boolean isStopped = LandHelper.hasVerticalPolygonCollision(leftX, rightX, topY, bottomY);

        BodyUnderground bodyUnderground = (BodyUnderground) bodyB;
        bodyUnderground.setStopped(isStopped);

        return null;
    }
}
