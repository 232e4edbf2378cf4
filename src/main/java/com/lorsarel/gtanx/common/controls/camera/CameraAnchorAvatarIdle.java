/*
 * Idle follow of a body whose speed grows with the distance to the camera. fit does nothing, so
 * arriving never ends it. isMoving stops it and reports false, so a Camera.isMoving check clears
 * an idle anchor.
 */
package com.lorsarel.gtanx.common.controls.camera;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public class CameraAnchorAvatarIdle extends CameraAnchorBody {

    public CameraAnchorAvatarIdle(Body body) {
        super(body, PRIORITY_IDLE);
    }

    @Override
    public boolean isMoving() {
        stop();
        return false;
    }

    @Override
    public void prepare() {
        Camera camera = Camera.Instance;
        
        Vector2f bodyPos = body.Position;
        float x = bodyPos.X - camera.ScreenWidth / 2;
        float y = bodyPos.Y - camera.ScreenHeight / 2;
        
        x = camera.checkX(x);
        y = camera.checkY(y);
        
        //prepare shift and new pos for camera
        float dx = DistanceHelper.getDistance(camera.X, x);
        float dy = camera.Y - y;
        float d = (float) MathNative.sqrt(dx * dx + dy * dy);
        
        X = x;
        Y = y;
        
        // Example: d 100 with Screen.Width 800 gives max(200, 160) = 200; the floor comes from
        // integer division.
        Speed = Math.max(2.0f * d, Screen.Width / 5);
    }

    @Override
    public void fit() {
    }
}
