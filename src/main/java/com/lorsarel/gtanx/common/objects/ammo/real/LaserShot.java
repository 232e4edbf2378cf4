/*
 * Fires an instant laser beam and reports where the beam ends to an ILaserListener. The end is
 * reported when the beam reaches its maximum distance, leaves the border, or creates an explosion.
 * Each point is sent as a length and an angle relative to the start point, which setBody copies
 * from the position InstantShot recorded. Explosions made by this shot have impact and sound
 * disabled.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.logic.shots.ILaserListener;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.Vector2f;

public class LaserShot extends InstantShot {
    private ILaserListener laserListener;

    protected float startX;
    protected float startY;
    /**
     * Horizontal direction taken from the initial velocity: 1 when moving right, otherwise -1,
     * including zero velocity.
     */
    private int dirX;

    public LaserShot() {
    }

    @Override
    public void setBody(BodyShot body) {
        super.setBody(body);

        startX = lastX;
        startY = lastY;
        dirX = body.Velocity.X > 0 ? 1 : -1;
    }

    /**
     * Must be set before the beam can end, since notifyNewPoint calls the listener without a null
     * check.
     */
    public final void setLaserListener(ILaserListener laserListener) {
        this.laserListener = laserListener;
    }

    @Override
    protected void onMaxDistance() {

        Vector2f pos = ShotBody.Position;
        // The end point is reported before removal, while ShotBody still holds the final position.
        notifyNewPoint(pos.X, pos.Y);

        super.onMaxDistance();
    }

    @Override
    public void onOutTheBorder() {

        Vector2f pos = ShotBody.Position;
        notifyNewPoint(pos.X, pos.Y);

        super.onOutTheBorder();
    }

    @Override
    public RealExplosion createExplosion(ExplosionType explosion, ICollisionObject unit, float collisionX, float collisionY, Contact contact) {
        RealExplosion effect = super.createExplosion(explosion, unit, collisionX, collisionY, contact);
        // The laser's explosion gives no impact to bodies. Only the visual hit and the reported
        // end point remain.
        effect.disableImpact();

        notifyNewPoint(collisionX, collisionY);
        return effect;
    }

    @Override
    protected RealExplosion createExplosionOnly(ExplosionType explosion, ICollisionObject unit, float collisionX, float collisionY, Contact contact) {
        RealExplosion effect = super.createExplosionOnly(explosion, unit, collisionX, collisionY, contact);
        effect.disableSound();
        return effect;
    }

    protected void addExplosion(ICollisionObject unit, Contact contact) {
        Vector2f pos = ShotBody.Position;
        // The explosion is placed at the shot's body position rather than at the contact point.
        createExplosion(PowderWeapon.ExplType, unit, pos.X, pos.Y, contact);
    }

    // Reports the beam end point as length and angle relative to the start point
    private void notifyNewPoint(float x, float y) {
        float dx = DistanceHelper.getDirectionDistance(startX, x, dirX);
        float dy = y - startY;
        float len = MathNative.sqrt(dx * dx + dy * dy);
        // Example: an end point 3 ahead and 4 above the start gives length 5 and angle atan2(4,
        // 3), about 0.93 radians.
        float angle = (float) Math.atan2(dy, dx);
        laserListener.changePoint(len, angle);
    }
}
