/*
 * Finds contacts between a polygon body (bodyA) and a circle body (bodyB). collide builds A's
 * world vertices, takes B's X relative to A's, and asks the native collider for candidate edges as
 * a byte array read in pairs. checkContact turns each candidate into a contact through
 * createContact and collects the results. Subclasses change how contacts are collected by
 * overriding checkContact.
 */
package net.garmenia.raw.collide.colliders;

import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyTank;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.contacts.ContactHolder;
import net.garmenia.raw.contacts.MultipleContactsHolder;
import net.garmenia.raw.math.MathHelper;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Circle;
import net.garmenia.raw.shapes.PolyShape;

public strictfp class PolygonCircleCollider extends ContactPolygonCollider {
    public PolygonCircleCollider(VerticesColliderNative collider) {
        super(collider);
    }

    @Override
    public ContactHolder collide(Body bodyA, Body bodyB) {
        PolyShape polyA = (PolyShape) bodyA.Shape;
        Circle circle = (Circle) bodyB.Shape;

        Vector2f posA = bodyA.Position;
        Vector2f posB = bodyB.Position;

        final float posAX = posA.X;
        final float posAY = posA.Y;

        final float posBX = DistanceHelper.getRelativeX(posB.X, posA.X);
        final float posBY = posB.Y;

        final Vector2f[] vertsA = polyA.getVertices(posAX, posAY, bodyA.Rotation);

        // Unit vector from the circle centre to A's world centroid; when the two coincide the zero
        // vector is left as is.
        float sweepX = polyA.CentroidX + posAX - posBX;
        float sweepY = polyA.CentroidY + posAY - posBY;

        final float sweepLen = MathNative.sqrt(sweepX * sweepX + sweepY * sweepY);
        if( sweepLen != 0.0f ) {
            sweepX = sweepX / sweepLen;
            sweepY = sweepY / sweepLen;
        }

        final float radius = circle.Radius;

        final byte[] vertPairs = collider.getPolygonCircleIntersection(sweepX, sweepY,
                vertsA,
                posBX, posBY, radius);
        // No candidate edges means no contact.
        if( vertPairs == null || vertPairs.length == 0 ) return null;

        return checkContact(vertPairs, bodyA, vertsA, posBX, posBY, radius);
    }

    /**
     * Visits only even indices, each naming an edge's start vertex, and stores at most 30 contacts
     * in its array.
     */
    protected ContactHolder checkContact(byte[] vertPairs, Body bodyA, Vector2f[] vertsA, float posBX, float posBY, float radius) {
        final int count = vertPairs.length;

        final float radiusX2 = radius * radius;

        final Contact contacts[] = new Contact[30];
        int noContacts = 0;

        for( int i = 0; i < count; i+=2 ) {
            Contact contact = createContact(vertPairs, bodyA, vertsA, i, posBX, posBY, radius, radiusX2);

            if( contact != null ) {
                contacts[noContacts] = contact;
                noContacts++;
            }
        }

        return noContacts > 0
                ? new MultipleContactsHolder(contacts, noContacts)
                : null;
    }

    /**
     * Returns a contact when pt, from MathHelper.closestPoint on edge vp1→vp2, lies strictly
     * within radius of the centre; radiusX2 is radius squared. Only the byte at verPairPos is
     * read, and vp2 wraps to 0 after the last vertex.
     */
    protected Contact createContact(byte[] vertPairs, Body bodyA, Vector2f[] vertsA, int verPairPos, float posBX, float posBY, float radius, float radiusX2) {
        final int vertACount = vertsA.length;

        final int vp1 = vertPairs[verPairPos];
        final int vp2 = (vp1 + 1) % vertACount;

        final Vector2f lineStartA = vertsA[vp1];
        final Vector2f lineEndA = vertsA[vp2];

        Vector2f pt = MathHelper.closestPoint(lineStartA, lineEndA, posBX, posBY);

        final float dx = pt.X - posBX;
        final float dy = pt.Y - posBY;
        final float dis2 = dx * dx + dy * dy;

        final Contact contact;

        if( dis2 < radiusX2 ) {
            // a hit on one of the last three tank edges triggers its circle movement check
            if( bodyA instanceof BodyTank && vp1 >= (vertACount - 3) ) {
                ((BodyTank)bodyA).checkCircleMovement();
            }

            // The normal runs from pt to the circle centre, and separation is len - radius, which
            // is negative here. Example: radius 4 with the centre 3 above pt gives normal (0,1)
            // and separation -1.
            float normX = posBX - pt.X;
            float normY = posBY - pt.Y;
            float len = MathNative.sqrt(normX * normX + normY * normY);
            float sep = radius - len;

            if( len != 0.0f ) {
                normX = normX / len;
                normY = normY / len;
            }

            contact = new Contact(-sep, pt.X, pt.Y, normX, normY,
                    vp1, vp2);
        }
        else {
            contact = null;
        }

        return contact;
    }
}
