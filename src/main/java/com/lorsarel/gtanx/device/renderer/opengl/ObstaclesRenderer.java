/*
 * Draws obstacles, bonuses and teleports onto sprite surfaces, reading their state from the
 * BattleField singleton and using the owning scene's Time to step animations and spins. Obstacles
 * are split into two passes by their BackLayer flag, and bonuses are drawn only in the normal
 * pass. drawObject_internal first applies the visual's draw offset, rotated by the body angle. It
 * then chooses by Type between egg teleport effects, skipped waiting bonuses, a static frame or an
 * animation, and adds a platform health bar or an egg turn counter. The health bar reuses one
 * subimage prepared in the constructor and rewritten on each draw.
 */
package com.lorsarel.gtanx.device.renderer.opengl;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.TeleportObject;
import com.lorsarel.gtanx.common.objects.TeleportationEngine;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleBase;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.obstacles.ObstaclePanel;
import com.lorsarel.gtanx.common.objects.obstacles.ObstaclePlatform;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.ObstacleVisual;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.gtanx.renderer.DeviceScreen;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSubimage;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public final class ObstaclesRenderer
{    
    /**
     * Working health bar subimage; drawObject_internal overwrites its Right and Width for each
     * platform it draws, so those values hold only for the current call.
     */
    private GLSubimage lifeSub;
    private SceneGame scene;
    
    public ObstaclesRenderer(SceneGame scene)
    {
        this.scene = scene;
        
        // obstacle life bar frame
        GLFrame frLife = CharacterDataGame.Instance.Frames[279];
        // The bounds are written into the object returned by create, so the later width edits
        // target it rather than the frame's own subimage.
        GLSubimage lifeSub = GLSubimage.create(null, 0, 0, 0, 0, 0, 0);
        GLSubimage life = frLife.Sprites[0].Subimage;
        
        lifeSub.Left = life.Left;
        lifeSub.Top = life.Top;
        lifeSub.Right = life.Right;
        lifeSub.Bottom = life.Bottom;
        lifeSub.Width = life.Width;
        lifeSub.Height = life.Height;
        
        this.lifeSub = lifeSub;
    }
    
    public final void drawObstaclesNormal(GLSurfaceSprite obsSurf)
    {
        BattleField bf = BattleField.getInstance();
        Obstacle[] obstacles = bf.Obstacles;
        
        int count = obstacles.length;
        
        int i;
        
        for (i = 0; i < count; ++i)
        {
            ObstacleBase obstacle = obstacles[i];
            
            // Back-layer obstacles are skipped here and drawn by drawObstaclesBack instead.
            if (!obstacle.BackLayer)
            {
                drawObject_internal(obsSurf, obstacle);
            }
        }
        
        // Bonuses get no layer check and are drawn only in this pass, after the obstacles.
        Bonus[] bonuses = bf.Bonuses;
        
        count = bonuses.length;
        
        for (i = 0; i < count; ++i)
        {
            ObstacleBase obstacle = bonuses[i];
            drawObject_internal(obsSurf, obstacle);
        }
    }
    
    public final void drawTeleports(GLSurfaceSprite telSurf)
    {
        BattleField bf = BattleField.getInstance();
        
        for (TeleportObject teleport : bf.Teleports)
        {
            drawTeleport_internal(telSurf, teleport);
        }            
    }
    
    public final void drawObstaclesBack(GLSurfaceSprite obsSurf)
    {
        BattleField bf = BattleField.getInstance();
        Obstacle[] obstacles = bf.Obstacles;
        
        int count = obstacles.length;
        
        for (int i = 0; i < count; ++i)
        {
            ObstacleBase obstacle = obstacles[i];
            
            if (obstacle.BackLayer)
            {
                drawObject_internal(obsSurf, obstacle);
            }
        }
    }
    
    private void drawTeleport_internal(GLSurfaceSprite surface, TeleportObject teleport)
    {
        float scale = teleport.Scale;
        
        // A scale of zero or less hides the teleport entirely.
        if (scale <= 0)
        {
            return;
        }

        int time = scene.Time;
        
        float x;
        float y; 

        GLFrame frame;
        
        if (teleport.IsTeleporting)
        {
            // While teleporting, the destination animation is drawn at the destination; e.g. time
            // 95, length 40 and 8 frames give index 15 * 8 / 40 = 3.
            GLAnimation spriteAnimation = CharacterDataGame.Instance.Animations[teleport.DestAnim];           
            GLFrame[] frames = spriteAnimation.Frames;
            int animLen = spriteAnimation.Length;
            int pos = (time % animLen)*frames.length / animLen;
            frame = frames[pos];
            x = teleport.DestinationX;
            y = teleport.DestinationY;
            
            // With a platform set, the destination is relative to the platform body's position, so
            // the marker moves with the platform.
            if (teleport.Platform != null)
            {
                Vector2f position = teleport.Platform.ObstacleBody.Position;
                x += position.X;
                y += position.Y;
            }
        }
        else
        {
            ObstacleVisual visual = EffectManager.getObstacleVisuals(teleport.Visual);
            frame = CharacterDataGame.Instance.Frames[visual.Frame];
            x = teleport.X;
            y = teleport.Y;
        }
        
        // The frame's right extent serves as the radius for horizontal placement.
        float telX  = DeviceScreen.getLandDrawX(x, y, frame.Right);
        
        if (telX != Float.MAX_VALUE)
        {
            int spin = teleport.Spin;
                
            // One full turn of 2π every spin ticks; e.g. spin 60 at time 75 gives 15 * 2π / 60 =
            // π/2.
            float teleportAngle = (time % spin) * 6.28318530717958647f / spin;
            surface.addFrame(telX, y, teleportAngle, scale, 0, frame);
        }
    }
    
    private void drawObject_internal(GLSurfaceSprite surface, ObstacleBase obstacle)
    {
        ObstacleVisual visual = EffectManager.getObstacleVisuals(obstacle.VisualId);
        
        Body body = obstacle.ObstacleBody;
        
        Vector2f position = body.Position;
        
        float y = position.Y;

        float x = DeviceScreen.getLandDrawX(position.X, y, body.Shape.Radius);

        if (x != Float.MAX_VALUE)
        {
            float ang = body.Rotation;
            float addX = visual.DrawOffsetX;
            float addY = visual.DrawOffsetY;
            
            // rotate the draw offset by the body rotation
            {
                // ok for null [0;0] offset
                if (ang != 0 && (addX != 0 || addY != 0))
                {
                    // simple cases
                    if (addX == 0)
                    {
                        // Rotating (0, y) by ang gives (-y·sin, y·cos); e.g. offset (0, 10) at ang
                        // π/2 becomes (-10, 0).
                        addX = -addY * MathNative.sin(ang);
                        addY = addY * MathNative.cos(ang);
                    }
                    else if (addY == 0)
                    {
                        // Rotating (x, 0) gives (x·cos, x·sin); addY is computed first because the
                        // next line overwrites addX.
                        addY = addX * MathNative.sin(ang);
                        addX = addX * MathNative.cos(ang);
                    }
                    else
                    {
                        // The general case converts the offset to polar form, adds the body
                        // rotation to its angle and converts back, which equals a plain rotation.
                        float len = MathNative.sqrt(addX * addX + addY * addY);
                        float alfa = (float) Math.atan2(addY, addX);
                        float beta = alfa + ang;

                        addX = len * MathNative.cos(beta);
                        addY = len * MathNative.sin(beta);
                    }
                }
            }
            
            x += addX;
            y += addY;
            
            int frameId = visual.Frame;
            int animId = visual.Animation;

            float scale = 1;
            
            int type = obstacle.Type;
            
            // Type 4 is handled as an egg; its scale is the body radius over the engine's maximum
            // radius, so a fully grown egg has scale 1.
            if (type == 4)
            {
                ObstacleEgg egg = (ObstacleEgg)obstacle;
                scale = obstacle.ObstacleBody.Shape.Radius / egg.EggEngine.MaxRadius;
                
                // While a teleportation engine is attached, the egg is drawn only by the effect
                // below, and the method returns without the normal frame, animation or turn
                // counter.
                if (egg.Engine != null)
                {
                    TeleportationEngine tel = egg.Engine;              
                    int state = tel.Step;
                    float time = tel.Time;
                    float startAngle = obstacle.ObstacleBody.Rotation;
                    
                    GLFrame frame = CharacterDataGame.Instance.Frames[frameId];
                    
                    // Steps 0 and 1 shrink and spin the egg as time rises and shift it by the
                    // engine's DX and DY; at time 0.25 the scale factor is 0.75 and the angle
                    // gains 1.5 radians.
                    if (state <= 1)
                    {
                        scale = scale * (1 - time / 1.0f);
                        ang = startAngle + 6 * time;
                        
                        if (scale > 0)
                        {
                            x += tel.DX;
                            y += tel.DY;
                            surface.addFrame(x, y, ang, scale, 0, frame);
                        }
                    }
                    else if (state == 5)
                    {
                        // Step 5 grows the egg back from zero scale while the spin unwinds toward
                        // zero; any other step draws nothing.
                        scale = scale * time / 1.0f;
                        
                        if (scale > 0)
                        {
                            ang = (1 - time) * 6;
                            surface.addFrame(x, y, ang, scale, 0, frame);
                        }
                    }
                    
                    return;
                }
            }
            else if (type <= 1)
            {
                // Types of 1 or less are cast to Bonus, and a waiting bonus is not drawn at all.
                Bonus bonus = (Bonus)obstacle;
                
                if (bonus.IsWaiting)
                {
                    return;
                }
            }

            // A static frame takes precedence over an animation; when both ids are negative
            // nothing is drawn here, though the platform bar or egg counter below still can be.
            if (frameId >= 0)
            {
                GLFrame frame = CharacterDataGame.Instance.Frames[frameId];
                surface.addFrame(x, y, ang, scale, 0, frame);
            }
            else if (animId >= 0)
            {
                GLAnimation animation = CharacterDataGame.Instance.Animations[animId];
                GLFrame[] frames = animation.Frames;
                int pos;
                boolean flip = false;

                if (type == 7)
                {
                    ObstaclePanel panel = (ObstaclePanel)obstacle;
                    // Type 7 panels pick their own frame index and can be drawn mirrored.
                    pos = panel.getFramePos(animation.Frames.length);
                    flip = panel.Flip;
                }
                else
                {
                    int animLen = animation.Length;
                    // Adding DeltaTime shifts each obstacle's phase, so obstacles sharing an
                    // animation need not show the same frame at the same scene time.
                    int time = (scene.Time + obstacle.DeltaTime) % animLen;
                    pos = frames.length * time / animLen;
                }
                
                GLFrame frame = frames[pos];
                
                surface.addFrame(x, y, ang, flip, frame);
            }
            
            if (type == 2)
            {
                ObstaclePlatform platform = (ObstaclePlatform) obstacle;
                GLFrame frame = CharacterDataGame.Instance.Frames[279];

                // Health fraction of a type 2 platform, shown as a bar placed at the first
                // sprite's Left and Top offset from x and y.
                float life = ((float)platform.Health) / platform.FullLife;
                
                GLSprite part = frame.Sprites[0];
                
                float subWidth = part.Subimage.Width;

                int lineWidth = (int) subWidth;
                
                // Rounds the fraction to a count of cells out of 8, and the count never drops
                // below one.
                int points = MathNative.round(8 * life);
                
                if (points <= 0)
                {
                    points = 1;
                }
                
                if (points > 0)
                {
                    // 8 cells separated by 1 pixel gaps
                    int cellWidth = (lineWidth - 7) / 8;
                    // Bar width in pixels is the cells plus the gaps between them; e.g. lineWidth
                    // 79 gives cellWidth 9, and 4 points give 4 * 9 + 3 = 39.
                    int width = points * cellWidth + (points-1);

                    float wC = width / subWidth;

                    GLSubimage lifeSub = this.lifeSub;

                    GLSubimage orSub = part.Subimage;
                    
                    // The texture span is scaled by the same ratio as the width, so the bar is cut
                    // short rather than squeezed; Left keeps its copied value and only Right and
                    // Width change.
                    float len = (orSub.Right - orSub.Left)*wC;
                    lifeSub.Right = lifeSub.Left + len;
                    lifeSub.Width = width;

                    surface.addSubimage (part.Left + x, part.Top + y, 0, lifeSub);
                }
            }
            else if (type == 4 && scale == 1)
            {
                ObstacleEgg egg = (ObstacleEgg)obstacle;
                int turns = egg.getTurns();

                // The turn counter is drawn only for an egg at full size, scale 1, with a positive
                // turn count.
                if (turns > 0)
                {
                    GLFrame frame = CharacterDataGame.Instance.Frames[281];
                    surface.addFrame(x, y, frame);

                    int eggTurns = egg.getTurns();
                    
                    // digit subimages start at 212
                    int subId = 212;
                    
                    // Counts above 9 keep the base index 212, so no index past 212 + 9 is read.
                    if (eggTurns <= 9)
                    {
                        subId += eggTurns;
                    }
                    
                    GLSubimage sub = CharacterDataGame.Instance.Subimages[subId];
                    
                    // Subtracting half the width and height centers the digit on the obstacle's
                    // drawn position.
                    surface.addSubimage(x - sub.Width / 2, y - sub.Height / 2, sub);
                }
            }
        }
    }
}
