/*
 * A polygon for which reverse dispatch from another Polygon yields collider 11 instead of the
 * collider PolyShape gives for polygon pairings.
 */
package net.garmenia.raw.shapes;

import net.garmenia.raw.collide.colliders.CollidersHolder;
import net.garmenia.raw.collide.colliders.ICollider;
import net.garmenia.raw.math.Vector2f;

public class PanelPolygon extends Polygon {

    public PanelPolygon(Vector2f[] vertices) {
        super(vertices);
    }

    @Override
    public ICollider getCollider(Polygon shape) {
        return CollidersHolder.Colliders[11];
    }
}
