/*
 * Draws every shot in the battlefield's bullet list onto the given sprite surface. For each shot
 * it reads the physics body's position, rotation and shape radius and asks DeviceScreen for a
 * horizontal draw position. It then adds the shot's current frame at that position, unless the
 * returned x is Float.MAX_VALUE, which is taken as a signal to skip the shot.
 */
package com.lorsarel.gtanx.device.renderer.opengl;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.renderer.DeviceScreen;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;

import java.util.ArrayList;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public class BulletRenderer
{
    public static void draw(GLSurfaceSprite surface)
    {
        ArrayList<RealShot> bullets = BattleField.getInstance().Bullets;
        
        int size = bullets.size();
        
        for (int i = 0; i < size; ++i)
        {
            RealShot shot = bullets.get(i);
            drawShot_internal(surface, shot);
        }
    }
    
    private static void drawShot_internal(GLSurfaceSprite surface, RealShot shot)
    {
        Body body = shot.ShotBody;
        
        Vector2f bodyPosition = shot.ShotBody.Position;
        
        float y = bodyPosition.Y;
        
        float radius = body.Shape.Radius;
        
        float x  = DeviceScreen.getLandDrawX(bodyPosition.X, y, radius);
        
        if (x != Float.MAX_VALUE)
        {
            float angle = body.Rotation;
            GLFrame frame = shot.getFrame();
            // Only x comes from DeviceScreen; y is the body's Y used unchanged.
            surface.addFrame(x, y, angle, frame);
        }
    }    

}
