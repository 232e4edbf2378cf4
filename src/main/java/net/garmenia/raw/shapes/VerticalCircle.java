/*
 * A circle flagged as vertical, for which LandBase picks a different collider when IsVertical is
 * true.
 */
package net.garmenia.raw.shapes;

import net.garmenia.raw.collide.colliders.ICollider;

public class VerticalCircle extends Circle {
    public boolean IsVertical = true;

    public VerticalCircle(float radius) {
        super(radius);
    }
    public ICollider getCollider(Shape shape) {
        return shape.getCollider(this);
    }
}
