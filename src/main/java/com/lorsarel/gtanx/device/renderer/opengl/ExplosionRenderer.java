/*
 * Draws each active explosion by choosing a frame from the animation tied to its type's effect id,
 * based on the explosion's elapsed time. Only the first ExplosionSize entries of the explosions
 * array are visited. An animation length of zero or less, or a negative wrapped time, is reported
 * through FlurryManager instead of being thrown. A bad length skips drawing, while a negative time
 * falls back to the first frame.
 */
package com.lorsarel.gtanx.device.renderer.opengl;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.gtanx.renderer.DeviceScreen;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;

public class ExplosionRenderer
{    
    public static void draw(GLSurfaceSprite surface)
    {
        BattleField bf = BattleField.getInstance();
        RealExplosion[] explosions = bf.Explosions;
        
        int size = bf.ExplosionSize;
        
        for (int i = 0; i < size; ++i)
        {
            RealExplosion explosion = explosions[i];
            drawExplosion_internal(explosion, surface);
        }
    }

    private static void drawExplosion_internal(RealExplosion expl, GLSurfaceSprite surface)
    {
        float y = expl.Y;
        
        ExplosionType type = expl.ExplosionType;
        GLAnimation animation = CharacterDataGame.Instance.Animations[type.Logic.EffectId];
        GLFrame[] frames = animation.Frames;
        int animLen = animation.Length;
        int framesCount = frames.length;

        if (animLen <= 0)
        {
            Exception e = new IndexOutOfBoundsException("Explosion time error " + animLen + " " + framesCount + " " + expl.getClass().getSimpleName());
            FlurryManager.error(e);
        }
        else
        {            
            // Wrapping by the animation length makes it loop; Java's % keeps the sign of Time, so
            // a negative Time gives a negative result here.
            int time = expl.Time % animLen;
            
            if (time < 0)
            {
                Exception e1 = new IndexOutOfBoundsException("Explosion Index error " + time + " " + animLen + " " + framesCount);
                FlurryManager.error(e1);
                time = 0;
            }

            // Maps time in [0, animLen) onto a frame index in [0, framesCount); e.g. animLen 30,
            // 10 frames and Time 47 give time 17 and pos 170 / 30 = 5.
            int pos = (time * framesCount) / animLen;
           
            GLFrame frame = frames[pos];
            
            // The larger of the frame's left and right extents serves as the radius for horizontal
            // placement.
            float radius = Math.max(-frame.Left, frame.Right - 1);
            
            float x  = DeviceScreen.getLandDrawX(expl.X, y, radius);
            
            if (x != Float.MAX_VALUE)
            {
                surface.addFrame(x, y, frame);
            }
        }
    }

}
