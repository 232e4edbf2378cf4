/*
 * Chooses colliders when a land shape is the argument of another shape's getCollider(Shape): the
 * moving shape calls back into the overload for its own static type, and the land returns a shared
 * collider by index. Land-versus-land and untyped Shape pairings throw.
 */
package net.garmenia.raw.shapes;

import net.garmenia.raw.collide.colliders.CollidersHolder;
import net.garmenia.raw.collide.colliders.ICollider;

public abstract class LandBase extends Shape {

    public LandBase() {
    }

    public ICollider getCollider(Shape shape) {
        throw new RuntimeException("There is no such collider");
    }

    public ICollider getCollider(Land shape) {
        throw new RuntimeException("There is no such collider");
    }

    public ICollider getCollider(Circle shape) {
        return CollidersHolder.Colliders[4];
    }

    public ICollider getCollider(Bullet shape) {
        return CollidersHolder.Colliders[4];
    }

    ICollider getCollider(VerticalCircle circle) {
        // A VerticalCircle whose IsVertical is false gets the same collider as a plain Circle.
        return circle.IsVertical ? CollidersHolder.Colliders[10] : CollidersHolder.Colliders[4];
    }

    public ICollider getCollider(VerticalPolygon polygon) {
        return CollidersHolder.Colliders[3];
    }

    public ICollider getCollider(Polygon shape) {
        return CollidersHolder.Colliders[2];
    }

    public ICollider getCollider(Box shape) {
        return CollidersHolder.Colliders[1];
    }



}
