/*
 * Polygon-polygon collider whose contacts carry zero separation and a purely vertical normal built
 * from the two touching edges.
 */
package net.garmenia.raw.collide.colliders;

import net.garmenia.raw.collide.Intersection;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.MathUtils;
import net.garmenia.raw.math.Vector2f;

public strictfp class PanelPolygonPolygonCollider extends PolygonPolygonCollider {
    public PanelPolygonPolygonCollider(VerticesColliderNative collider) {
        super(collider);
    }

    @Override
    protected Contact getContact(Intersection intersection, Vector2f[] vertsA, Vector2f[] vertsB) {
        final int edgeA = intersection.edgeA;
        final int edgeB = intersection.edgeB;
        // Next-vertex indices wrap, so the last edge ends at vertex 0; the contact stores these
        // indices.
        final int edgeA1 = (edgeA + 1) % vertsA.length;
        final int edgeB1 = (edgeB + 1) % vertsB.length;
        final Vector2f startA = vertsA[edgeA];
        final Vector2f endA = vertsA[edgeA1];
        final Vector2f startB = vertsB[edgeB];
        final Vector2f endB = vertsB[edgeB1];

        final Vector2f norm = MathUtils.createNormal(startA, endA);
        final Vector2f normB = MathUtils.createNormal(startB, endB);
        // Takes the difference of the two edge normals and normalises it; only its Y is kept,
        // halved. Example: normals (0,-1) and (0,1) give (0,-2), which normalises to (0,-1), so
        // norY = -0.5.
        norm.sub(normB);
        norm.normalise();

        final float norX = 0.0f;
        final float norY = norm.Y / 2.0f;

        final Contact contact = new Contact(0.0f,
                intersection.PosX, intersection.PosY,
                norX, norY,
                edgeA1, edgeB1);

        return contact;
    }
}
