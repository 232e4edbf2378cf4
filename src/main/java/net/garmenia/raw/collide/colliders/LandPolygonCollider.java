/*
 * Collides a landscape body (bodyA) with a polygon body (bodyB). The terrain is reduced to an
 * outline in the polygon's bounding box, and both vertex sets go to the inherited polygon-polygon
 * search. collide stores bodyB in a field before that search and getContact reads it, so calls on
 * one instance must not overlap. A body marked as moving land gets contacts with a fixed vertical
 * normal instead of the inherited ones.
 */
package net.garmenia.raw.collide.colliders;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyTank;
import net.garmenia.raw.collide.Intersection;
import net.garmenia.raw.collide.IntersectionGatherer;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.contacts.ContactHolder;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Land;
import net.garmenia.raw.shapes.PolyShape;

public strictfp class LandPolygonCollider extends PolygonPolygonCollider {
    /**
     * Set on each collide call and read by getContact.
     */
    private Body bodyB;

    public LandPolygonCollider(VerticesColliderNative collider) {
        super(collider);
    }

    @Override
    public ContactHolder collide(Body bodyA, Body bodyB) {
        this.bodyB = bodyB;

        Land poly = (Land) bodyA.Shape;
        PolyShape polyB = (PolyShape) bodyB.Shape;
        Vector2f posB = bodyB.Position;
        final float posBX = posB.X;
        final float posBY = posB.Y;

        final Vector2f[] vertsA = poly.VerticesCache;
        final Vector2f[] vertsB = polyB.getVertices(posBX, posBY, bodyB.Rotation);

        // Runs from the land's global centroid to B's centroid in world space.
        final float sweepDirX = polyB.CentroidX + posBX - poly.GlobalCentroidX;
        final float sweepDirY = polyB.CentroidY + posBY - poly.GlobalCentroidY;

        checkMargins(vertsB);

        // heightsHack is false here, so the count is never -1.
        final int vertices = LandHelper.getCollisionPoints(vertsA, leftX, rightX, topY, bottomY, false);
        if( vertices <= 1 ) return null;

        return findCollisions(bodyA, bodyB, sweepDirX, sweepDirY, vertsA, vertices, vertsB, vertsB.length);
    }

    @Override
    protected void checkMovement(Body bodyA, Body bodyB, IntersectionGatherer fpl) {
        // Only tanks with finite mass run the land movement check; a mass of Float.MAX_VALUE skips
        // it.
        if( bodyB.Mass != Float.MAX_VALUE && bodyB instanceof BodyTank ) {
            ((BodyTank)bodyB).checkLandMovement(fpl);
        }
    }

    @Override
    protected Contact getContact(Intersection intersection, Vector2f[] vertsA, Vector2f[] vertsB) {
        final Contact contact;

        if( !bodyB.isMovingLand() ) {
            contact = super.getContact(intersection, vertsA, vertsB);
        }
        else {
            // The normal is straight up or down, taking the sign of B's vertical velocity, with
            // zero counted as positive; separation is zero.
            float sign = (bodyB.Velocity.Y < 0.0f) ? -1.0f : 1.0f;

            final Vector2f v = vertsA[intersection.edgeA];
            contact = new Contact(0.0f,
                    intersection.PosX, intersection.PosY,
                    0.0f, sign,
                    (int)v.X + 1, (int)v.Y + 1, intersection.edgeB + 1);
        }

        return contact;
    }
}
