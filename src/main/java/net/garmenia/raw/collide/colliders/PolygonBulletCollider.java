/*
 * Polygon-circle collider that reports only the deepest contact instead of all of them.
 */
package net.garmenia.raw.collide.colliders;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.contacts.ContactHolder;
import net.garmenia.raw.contacts.SingleContactHolder;
import net.garmenia.raw.math.Vector2f;

public class PolygonBulletCollider extends PolygonCircleCollider {
    public PolygonBulletCollider(VerticesColliderNative collider) {
        super(collider);
    }

    @Override
    protected ContactHolder checkContact(byte[] vertPairs, Body bodyA, Vector2f[] vertsA, float posBX, float posBY, float radius) {
        final int count = vertPairs.length;

        final float radiusX2 = radius * radius;

        Contact mainContact = null;
        // Contacts from createContact have negative Separation, so sep is positive and the first
        // contact always beats -1; ties keep the earlier edge. Example: Separations -0.5 then -2
        // give sep 0.5 then 2, so the second one wins.
        float maxSep = -1.0f;

        for( int i = 0; i < count; i+=2 ) {
            final Contact contact = createContact(vertPairs, bodyA, vertsA, i, posBX, posBY, radius, radiusX2);

            if( contact != null ) {
                final float sep = -contact.Separation;
                if( sep > maxSep ) {
                    mainContact = contact;
                    maxSep = sep;
                }
            }
        }

        return mainContact != null ? new SingleContactHolder(mainContact) : null;
    }
}
