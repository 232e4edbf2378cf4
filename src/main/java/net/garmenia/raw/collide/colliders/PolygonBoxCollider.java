/*
 * Collides two polygon bodies and returns the result of the inherited six-argument findCollisions.
 * B's X is first made relative to A's through DistanceHelper.getRelativeX, and then both world
 * vertex sets are built. A BodyShotSingleTouch never collides with a BodyBossCannon that has the
 * same owner.
 */
package net.garmenia.raw.collide.colliders;

import com.lorsarel.gtanx.common.utils.DistanceHelper;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyBossCannon;
import net.garmenia.raw.body.BodyShotSingleTouch;
import net.garmenia.raw.contacts.ContactHolder;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.PolyShape;

public class PolygonBoxCollider extends LandBoxCollider {
    public PolygonBoxCollider(VerticesColliderNative collider) {
        super(collider);
    }

    @Override
    public ContactHolder collide(Body bodyA, Body bodyB) {
        PolyShape polyA = (PolyShape) bodyA.Shape;
        PolyShape polyB = (PolyShape) bodyB.Shape;

        Vector2f posA = bodyA.Position;
        Vector2f posB = bodyB.Position;

        final float posAX = posA.X;
        final float posAY = posA.Y;

        final float posBX = DistanceHelper.getRelativeX(posB.X, posAX);

        final float posBY = posB.Y;

        final Vector2f[] vertsA = polyA.getVertices(posAX, posAY, bodyA.Rotation);
        final Vector2f[] vertsB = polyB.getVertices(posBX, posBY, bodyB.Rotation);

        // Runs from A's world centroid to B's position, not to B's centroid.
        float sweepDirX = posBX - (polyA.CentroidX + posAX);
        float sweepDirY = posBY - (polyA.CentroidY + posAY);

        // Owners are compared by reference.
        if( bodyA instanceof BodyBossCannon && bodyB instanceof BodyShotSingleTouch ) {
            final BodyBossCannon bc = (BodyBossCannon) bodyA;
            final BodyShotSingleTouch bs = (BodyShotSingleTouch) bodyB;
            if( bc.getOwner() == bs.getOwner() ) {
                return null;
            }
        }

        return findCollisions(sweepDirX, sweepDirY, vertsA, vertsA.length, vertsB, vertsB.length);
    }
}
