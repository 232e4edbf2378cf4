package net.garmenia.raw.shapes;

import net.garmenia.raw.collide.colliders.CollidersHolder;
import net.garmenia.raw.collide.colliders.ICollider;

/**
 * A circle, a disc
 * 
 */
public class Circle extends DummyShapeBase {

    /**
     * Holds the square of the radius, not twice it. setRadius keeps it in step with Radius.
     */
    public float RadiusX2;

    /**
     * Create a new circle
     * 
     * @param radius The radius of the circle
     */
    public Circle(float radius) {
        setRadius(radius);
    }

    /**
     * Set the radius of the circle and its squared value.
     * 
     * @param radius
     *            The new radius
     */
    public strictfp void setRadius(float radius) {
        super.setRadius(radius);
        RadiusX2 = radius * radius;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.garmenia.raw.shapes.Shape#getSurfaceFactor()
     */
    public strictfp float getSurfaceFactor() {
        // Returns (pi * r) squared, e.g. r = 1 gives about 9.87.
        final float circ = (float) Math.PI * Radius;
        return circ * circ;
    }

    /**
     * Double dispatch: the other shape chooses the collider by this shape's static type.
     */
    public strictfp ICollider getCollider(Shape shape) {
        return shape.getCollider(this);
    }

    /**
     * Box and Polygon share slot 0.
     */
    public strictfp ICollider getCollider(Box shape) {
        return CollidersHolder.Colliders[0];
    }

    /**
     * Circle and Bullet share slot 5.
     */
    public strictfp ICollider getCollider(Circle shape) {
        return CollidersHolder.Colliders[5];
    }

    public strictfp ICollider getCollider(Bullet shape) {
        return CollidersHolder.Colliders[5];
    }

    public strictfp ICollider getCollider(Polygon shape) {
        return CollidersHolder.Colliders[0];
    }
}
