/*
 * Models an obstacle body that stays pinned in place with the largest float mass until
 * setStopped(false) releases it, and that narrows contact to a box taken from its polygon. The
 * constructor computes the box's left, right and top margins from the shape's local vertices.
 * isTouching then accepts a base-class contact only when the other body's extent overlaps that box
 * offset by the current position. setStopped alone controls the resting state, because the
 * inherited setIsResting does nothing here.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Circle;
import net.garmenia.raw.shapes.PolyShape;
import net.garmenia.raw.shapes.Shape;
import net.garmenia.raw.shapes.VerticalPolygon;

public class BodyUnderground extends BodyObstacle {

    /**
     * Local-space bounds from setMargins: the smallest and largest vertex X and the smallest
     * vertex Y, added to the position at test time.
     */
    protected float leftX;
    protected float rightX;
    protected float topY;

    public BodyUnderground(final Shape shape, float mass, ICollisionObstacle obstacle) {
        super(shape, mass, obstacle);
        this.hitTolerance = Float.MAX_VALUE;
        // Runs while IsResting is still false, so the body is halted and given maximum mass from
        // the start.
        this.setStopped (true);
        this.TouchFlag = 0x007201FF;

        this.setMargins (shape);
        this.RotationEnabled = false;
    }

    protected void setMargins(Shape shape) {
        // Requires a VerticalPolygon; any other shape makes this cast throw.
        VerticalPolygon polygonShape = (VerticalPolygon)shape;
        Vector2f[] vertices = polygonShape.getVertices();

        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;

        for (Vector2f vertex : vertices) {
            final float vX = vertex.X;
            final float vY = vertex.Y;

            if (vX < minX) {
                minX = vX;
            }

            if (vX > maxX) {
                maxX = vX;
            }

            if (vY < minY) {
                minY = vY;
            }
        }

        this.leftX = minX;
        this.rightX = maxX;
        this.topY = minY;
    }

    public final void setStopped (boolean stopped) {
        if (stopped) {
            if (! this.IsResting) {
                this.stop();
                this.setIsResting(true);
                // Set directly, because setIsResting in this class does nothing.
                this.IsResting = true;
                // The largest float mass keeps pushes from moving it, and unstopping restores
                // originalMass.
                this.setMass (Float.MAX_VALUE);
            }
        }
        else if (this.IsResting) {
            this.IsResting = false;
            this.setMass (this.originalMass);
        }
    }

    private void stop() {
        this.Rotation = 0;
        this.Velocity.X = 0;
        this.Velocity.Y = 0;
        this.AngularVelocity = 0;

        this.Force.X = 0;
        this.Force.Y = 0;
        this.torque = 0;
    }

    /**
     * Ignores resting changes from outside, so only setStopped decides IsResting and with it
     * isStatic.
     */
    public void setIsResting(boolean status) {

    }

    public boolean isStatic() {
        return super.IsResting;
    }

    public void adjustVelocity(float x, float y) {
        // Saves the velocity from before the change in lastVelocity, then adds the increment.
        this.lastVelocity.X = this.Velocity.X;
        this.lastVelocity.Y = this.Velocity.Y;
        this.Velocity.X += x;
        this.Velocity.Y += y;
    }

    public boolean isTouching(final Body body) {
        boolean result = false;

        // Bodies with the same touch flag never touch this one, even if their shapes overlap.
        if (this.TouchFlag != body.TouchFlag) {
            result = super.isTouching(body);

            if (result) {
                Shape bodyShape = body.Shape;
                Vector2f bodyPos = body.Position;
                Vector2f pos = this.Position;
                final float posX = pos.X;

                result = false;

                if (bodyShape instanceof PolyShape) {
                    PolyShape polyShape = (PolyShape)bodyShape;

                    // Polygon vertices are placed at an X made relative to this body by
                    // DistanceHelper, while the circle branch uses the raw X.
                    float relX = DistanceHelper.getRelativeX(bodyPos.X, posX);
                    Vector2f[] vertices = polyShape.getVertices(relX, bodyPos.Y, body.Rotation);

                    float minX = Float.MAX_VALUE;
                    float maxX = -Float.MAX_VALUE;
                    float maxY = -Float.MAX_VALUE;

                    for (Vector2f vertex : vertices) {
                        final float vX = vertex.X;
                        final float vY = vertex.Y;

                        if (vX < minX) {
                            minX = vX;
                        }

                        if (vX > maxX) {
                            maxX = vX;
                        }

                        if (vY > maxY) {
                            maxY = vY;
                        }
                    }

                    // The X ranges must meet and the body's largest Y must reach the top margin.
                    // For example, margins -50 and 50 at posX 200 cover 150 to 250, so a body
                    // spanning 240 to 260 passes on X.
                    if (maxX >= this.leftX + posX && minX <= this.rightX + posX && maxY >= this.topY + pos.Y) {
                        result = true;
                    }
                }
                else if (bodyShape instanceof Circle) {
                    final float circleX = bodyPos.X;
                    final float circleY = bodyPos.Y;
                    final float radius = bodyShape.Radius;

                    // Same test on the circle's bounding box; a shape that is neither a polygon
                    // nor a circle never touches.
                    if (circleX + radius >= this.leftX + posX && circleX - radius <= this.rightX + posX && circleY + radius >= this.topY + pos.Y) {
                        result = true;
                    }
                }
            }
        }

        return result;

    }

}
