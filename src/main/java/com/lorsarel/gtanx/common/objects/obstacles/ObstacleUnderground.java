/*
 * An underground obstacle whose resting state comes from the BodyUnderground's own flag. Any
 * resting event freezes the body through setStopped(true). onStopResting releases it, and so does
 * a land slip whose old height lies below the body's last vertex. Exploding one notifies the
 * battle listener, and the destroying warrior too if there is one.
 */
package com.lorsarel.gtanx.common.objects.obstacles;

import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyUnderground;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.PolyShape;

public class ObstacleUnderground
        extends Obstacle {

    public ObstacleUnderground() {
        super(3, 20);
    }

    /**
     * Lets subclasses choose their own constructor arguments for the base obstacle.
     */
    protected ObstacleUnderground(int bodyId, int value) {
        super(bodyId, value);
    }

    public void update(float delta) {
    }

    public boolean isResting() {
        return ((BodyUnderground) ObstacleBody).IsResting;
    }

    public void onStopResting() {
        setStopped(false);
    }

    protected final void setStopped(boolean enable) {
        ((BodyUnderground) ObstacleBody).setStopped(enable);
    }

    @Override
    public void restingOccured(Body body, boolean isResting) {
        // The isResting argument is ignored, and the body is stopped either way.
        setStopped(true);
    }

    /**
     * Uses the last vertex of the polygon, moved to the body's pose. With vert.Y 100 and oldLandY
     * 120, the body is released.
     */
    public void onLandSlip(int oldLandY) {
        Body body = ObstacleBody;
        Vector2f pos = body.Position;

        Vector2f[] verticies = ((PolyShape) body.Shape).getVertices(pos.X, pos.Y, body.Rotation);

        Vector2f vert = verticies[verticies.length - 1];

        if (oldLandY > vert.Y) {
            ((BodyUnderground) body).setStopped(false);
        }
    }

    @Override
    protected void explodeObstacle(Warrior destroyer, ExplosionType explosionType) {
        super.explodeObstacle(destroyer, explosionType);

        battleListener.undergroundExploded();

        // A null destroyer, such as a chain or scene explosion, skips the warrior notice.
        if (destroyer != null) destroyer.undergroundExploded();
    }
}
