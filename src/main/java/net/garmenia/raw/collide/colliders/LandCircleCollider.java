/*
 * Finds contacts between a landscape body (bodyA) and a circle body (bodyB). The circle's bounding
 * box from checkMargins goes to LandHelper.getCollisionPoints, which rewrites the land's vertex
 * cache into an outline of the terrain in that box. Each outline edge is then tested against the
 * circle: as a segment when it is long, and only at its current vertex when it is short. When the
 * land helper returns -1, the body gets underLand and no contacts come back.
 */
package net.garmenia.raw.collide.colliders;

import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.contacts.ContactHolder;
import net.garmenia.raw.contacts.MultipleContactsHolder;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Land;

public strictfp class LandCircleCollider extends PolygonCollider {
    @Override
    public ContactHolder collide(Body bodyA, Body bodyB) {
        Land poly = (Land) bodyA.Shape;
        final float radius = bodyB.Shape.Radius;
        final float radius2 = radius * radius;
        // Squared threshold of r/2: an edge at least r/2 long is tested as a segment, a shorter
        // one only at its current vertex; for r = 8, lineLen2 = 16, so edges of length 4 or more
        // are segments.
        final float lineLen2 = (radius * radius) / 4;

        Vector2f circlePos = bodyB.Position;
        final float cx = circlePos.X;
        final float cy = circlePos.Y;

        final Vector2f[] vertsA = poly.VerticesCache;

        // Writes the inherited leftX, rightX, topY and bottomY that the next call reads, so it
        // must run first.
        checkMargins(cx, cy, radius);

        final int vertices = LandHelper.getCollisionPoints(vertsA, leftX, rightX, topY, bottomY, true);
        // With the height flag set, -1 comes back only when every column in the box has a height
        // below topY.
        if( vertices < 0 ) {
            bodyB.underLand();
            return null;
        }

        // Fewer than two points form no edge.
        if( vertices <= 1 ) {
            return null;
        }

        Contact[] contacts = null;
        int pointer = 0;

        // Starting from the last point closes the outline, so the first edge runs from the final
        // point back to point 0.
        Vector2f lastPos = vertsA[vertices - 1];
        float lastX = lastPos.X;
        float lastY = lastPos.Y;
        for( int i = 0; i < vertices; i++ ) {
            Vector2f pos = vertsA[i];
            float posX = pos.X;
            float posY = pos.Y;

            float vX = posX - lastX;
            float vY = posY - lastY;
            float dis2 = vX * vX + vY * vY;

            Contact contact;
            if( dis2 >= lineLen2 ) {
                contact = getLineContact(posX, posY, lastX, lastY, cx, cy, radius, radius2);
            }
            else {
                float dx = cx - posX;
                float dy = cy - posY;
                float len2 = dx * dx + dy * dy;

                // Inclusive test, unlike the strict one in getLineContact; at zero distance the
                // zero vector stays the normal because it is not divided.
                if( len2 <= radius2 ) {
                    float len = MathNative.sqrt(len2);
                    final float sep = radius - len;

                    if( len != 0.0f ) {
                        dx = dx / len;
                        dy = dy / len;
                    }

                    // Separation is len - radius, zero or negative here.
                    contact = new Contact(-sep, posX, posY, dx, dy, (int)posX, (int)posY);
                }
                else {
                    contact = null;
                }
            }

            if( contact != null ) {
                if( contacts == null ) {
                    contacts = new Contact[30];
                }

                contacts[pointer] = contact;
                pointer++;

                // The array holds 30 entries; once it is full, later edges are not checked.
                if( pointer >= 30 ) {
                    break;
                }
            }

            lastX = posX;
            lastY = posY;
        }

        return (contacts == null) ? null : new MultipleContactsHolder(contacts, pointer);
    }

    /**
     * Projects the centre onto the segment, clamps to the nearer end when outside it, and returns
     * a contact only if that point is strictly within radius; the normal runs from the point to
     * the centre. Example: start (0,0), end (10,0), centre (4,3), radius 5 gives u = 0.4, point
     * (4,0), distance 3, separation -2, normal (0,1).
     */
    public Contact getLineContact(float startX, float startY, float endX, float endY,
                                  float cx, float cy,
                                  float radius, float radius2) {
        final float endAX = endX - startX;
        final float endAY = endY - startY;
        final float endBX = endAY;  // perpendicular
        final float endBY = -endAX; // perpendicular

        // d is minus the squared edge length, so u works out to dot(centre - start, end - start) /
        // |end - start|²; a u in [0,1] falls on the segment.
        final float d = -endBY * endBY - endBX * endBX;
        float u = (startY - cy) * endBX - (startX -cx) * endBY;
        u = u / d;

        final float posX;
        final float posY;
        if( u < 0.0f ) {
            posX = startX;
            posY = startY;
        }
        else if( u > 1.0f ) {
            posX = endX;
            posY = endY;
        }
        else {
            posX = startX + u * endAX;
            posY = startY + u * endAY;
        }

        float nX = cx - posX;
        float nY = cy - posY;
        final float distSquared = nX * nX + nY * nY;

        Contact contact;
        if( distSquared < radius2 ) {
            final float len = MathNative.sqrt(distSquared);
            final float separation = len - radius;    // always negative
            if( len != 0.0f ) {
                nX = nX / len;
                nY = nY / len;
            }

            contact = new Contact(separation, posX, posY, nX, nY);
        }
        else {
            contact = null;
        }

        return contact;
    }
}
