/*
 * Base body for obstacles: it wraps an ICollisionObstacle and passes that object to the other
 * body's listener on collision. It also tightens the inherited touch test for shots. A shot must
 * first pass the inherited test. A circular obstacle then accepts it, while any other shape also
 * needs the shot's bounding square to overlap the polygon's axis-aligned bounds.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;

import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Circle;
import net.garmenia.raw.shapes.PolyShape;
import net.garmenia.raw.shapes.Shape;

public abstract class BodyObstacle extends Body {

	protected ICollisionObstacle obstacle; 

	public BodyObstacle(Shape mainShape, float fmass, ICollisionObstacle obstacle) {
		super(mainShape, fmass);	
		
		this.obstacle = obstacle;
		TouchFlag = 7340543;
	}
	
	@Override
	public boolean isMovingLand() {
		return false;
	}
	
	public void checkMovement() {
		
	}
	
	@Override
	public void callCollisionListener(Body fobject, Contact contact) {
		fobject.BodyListener.onCollision(obstacle, contact);		
	}

	@Override
	public boolean isTouching(Body b) {
		boolean collisionResult = super.isTouching(b);
		if(collisionResult && b instanceof BodyShot) {
			// Any non-circle shape is cast to PolyShape below, which throws ClassCastException if
			// it is not one.
			if (Shape instanceof Circle) {
				return true;
			}
			
			// Collision detection for obstacles based on polygons 
			PolyShape polyShape = (PolyShape) Shape;

			Vector2f position = Position;
			// Vertices are taken at the body's current position and rotation.
			Vector2f[] vertices = polyShape.getVertices(position.X, position.Y, Rotation);
			int vertexCount = vertices.length;

			// The bounds start at opposite extremes so the first vertex sets all four; top ends as
			// the smallest Y and bottom as the largest.
			float left = Float.MAX_VALUE; 
			float right = -Float.MAX_VALUE;
			float top = Float.MAX_VALUE; 
			float bottom = -Float.MAX_VALUE;

			for (int k = 0; k < vertexCount; k++) {
				Vector2f vertex = vertices[k];
				float vertexX = vertex.X;
				float vertexY = vertex.Y;

				if (vertexX < left) {
					left = vertexX;
				}
				if (vertexX > right) {
					right = vertexX;
				}
				if (vertexY < top) {
					top = vertexY;
				}
				if (vertexY > bottom) {
					bottom = vertexY;
				}
			}
	
			Vector2f bodyPosition = b.Position;
			float bodyX = bodyPosition.X;
			float bodyY = bodyPosition.Y;
			float bodyRadius = b.Shape.Radius;
			
			// Example: bounds left 0 and right 10 with a shot at X 12, radius 3: 0 <= 15 and 10 >=
			// 9, so X overlaps, and Y is checked the same way.
			return left <= bodyX + bodyRadius 
			&& right >= bodyX - bodyRadius 
			&& top <= bodyY + bodyRadius  
			&& bottom >= bodyY - bodyRadius;
		}
		return collisionResult;
	}
	
	@Override
	public void recycle() {
		// The obstacle reference is cleared before the base recycle.
		obstacle = null;
		
		super.recycle();
	}
}
