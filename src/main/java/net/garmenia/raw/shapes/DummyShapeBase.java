/*
 * Supplies default reverse-dispatch overloads for shapes passed as the argument of another shape's
 * getCollider(Shape). Most pairings throw a RuntimeException, while a VerticalPolygon argument
 * gets the shared collider at index 8. Subclasses override the pairings they support, and each
 * concrete subclass must declare getCollider(Bullet).
 */
package net.garmenia.raw.shapes;

import net.garmenia.raw.collide.colliders.CollidersHolder;
import net.garmenia.raw.collide.colliders.ICollider;

abstract class DummyShapeBase extends Shape {

    /*
        Use for shapes that don't have reverse colliders yet
     */

    public ICollider getCollider(Shape shape) {
        throw new RuntimeException("There is no such collider");
    }

    public ICollider getCollider(Land shape) {
        throw new RuntimeException("There is no such collider");
    }

    public ICollider getCollider(Circle shape) {
        throw new RuntimeException("There is no such collider");
    }

    ICollider getCollider(VerticalCircle circle) {
        throw new RuntimeException("There is no such collider");
    }

    public ICollider getCollider(Polygon shape) {
        throw new RuntimeException("There is no such collider");
    }

    public ICollider getCollider(Box shape) {
        throw new RuntimeException("There is no such collider");
    }

    public ICollider getCollider(VerticalPolygon shape) {
        return CollidersHolder.Colliders[8];
    }

}
