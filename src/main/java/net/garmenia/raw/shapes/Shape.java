package net.garmenia.raw.shapes;

import net.garmenia.raw.collide.colliders.ICollider;

/**
 * Definition of any shape that can be used in objects for simulation
 * 
 */
public abstract class Shape {
	/**
	 * The radius of a circle filling the shape
	 */
	public float Radius;
	
	/**
	 * Set the radius of the shape
	 * 
	 * @param radius The radius of the circle containing the shape
	 */
	public void setRadius(float radius) {
		// Radius bounds the shape for the circle around its origin.
		Radius = radius;
	}
	
	/**
	 * Get the compound factor for surface and density, used to automatically
	 * calculate mass for bodies with the shape.
	 * @return Mass factor based on surface and density
	 */
	public abstract float getSurfaceFactor();

	/**
	 * Entry point. Each concrete shape answers with shape.getCollider(this), which selects an
	 * overload below by its own type.
	 */
	public abstract ICollider getCollider(Shape shape);
	/**
	 * Package-private overloads, reached only through that dispatch.
	 */
	abstract ICollider getCollider(VerticalPolygon shape);
	abstract ICollider getCollider(Box shape);
	abstract ICollider getCollider(Polygon shape);
	abstract ICollider getCollider(Circle shape);
	abstract ICollider getCollider(VerticalCircle shape);
    abstract ICollider getCollider(Bullet shape);
    abstract ICollider getCollider(Land shape);
}
