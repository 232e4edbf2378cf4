/*
 * An obstacle body that can drown and can report how deeply its circle sits past the world height.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;

import net.garmenia.raw.shapes.Shape;

public class BodyEgg extends BodyObstacleTouchable {

	private boolean needToDrown;

	public BodyEgg(Shape shape, float m, ICollisionObstacle obstacle) {
		super(shape, m, obstacle);
		needToDrown = false;
	}
	
	@Override
	public void checkOutOfWorld() {
		float dy = (Position.Y - worldHeight);
		// checkDrown is only asked while the flag is clear, so drowning is flagged at most once.
		if (!needToDrown && dy >= 0 && obstacle.checkDrown(worldHeight)) {
			this.needToDrown = true;
		}
		super.checkOutOfWorld();
	}

    public final boolean touchesLava() {
        float r = this.Shape.Radius;
        float dy = (this.Position.Y + r) - this.worldHeight;
        // True once at least 0.34 of the diameter lies past worldHeight. For example, radius 10
        // with y 3 short of worldHeight leaves 7 past it, and 7/20 = 0.35 gives true.
        return dy / (2*r) >= 0.34f;
    }

}
