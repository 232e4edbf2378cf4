/*
 * Rocket shot with a vertical engine and no wind drift. It explodes once its body drops to Y -50
 * or lower. About one time unit after launch it hands the camera back to the avatar.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;

import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.body.BodyShotSingleTouch;

public class VerticalShot extends RocketShot {

    @Override
    public void setBody(BodyShot body) {
        super.setBody(body);

        // no wind for vertical shot

        body.disableWind();
    }

    @Override
    public void initEngine_internal() {
        rocketEngine.initVertical(PowderWeapon);
    }

    @Override
    public boolean update(float dt) {
        // The extra checks run only while the base update reports the shot as still alive.
        boolean ok = super.update(dt);

        if (ok) {
            BodyShot body = ShotBody;

            // An explosion is added on every update where the position is at or below -50.
            if (body.Position.Y <= -50) {
                this.addExplosion(null);
            }

            // return camera to the avatar after one second

            if (cameraListener != null && Time >= 1) {
                cameraListener.cameraStop();
                cameraListener.cameraToAvatar();
                // Clearing the listener makes the stop-and-return camera calls happen a single
                // time.
                cameraListener = null;
            }
        }

        return ok;
    }

    @Override
    public BodyShot createBody(IShapeCreator shapeCreator, float mass) {
        // The shot itself is passed as both trailing constructor arguments.
        BodyShotSingleTouch body = new BodyShotSingleTouch(createShape(shapeCreator), mass, this, this);
        body.TouchFlag = 0;

        return body;
    }
}
