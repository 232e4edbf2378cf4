/*
 * Plays one sprite animation at a fixed position, angle and flip, either once or in a loop. The
 * animation is looked up by index through setAnimation, which subclasses override to read from a
 * different animation table. update advances Time and reports whether the effect is still alive.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import com.lorsarel.gtanx.common.objects.effects.PlacedSceneEffect;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.opengl.sprite.GLAnimation;

public class AnimationEffect extends PlacedSceneEffect {
    public GLAnimation Animation;
    public boolean IsActive = true;
    public float Angle;
    public boolean Flip;
    /**
     * When false, update clears IsActive once Time reaches the animation length; when true, the
     * effect never ends by itself.
     */
    private boolean isLooped;

    public AnimationEffect(int animId, float x, float y, boolean flip, boolean loop) {
        this(0, animId, x, y, 0, flip, loop);
    }

    public AnimationEffect(int animId, float x, float y, float angle, boolean flip, boolean loop) {
        this(0, animId, x, y, angle, flip, loop);
    }

    protected AnimationEffect(int type, int animId, float x, float y, float angle, boolean flip, boolean loop) {
        super(type);
        X = x;
        Y = y;
        Angle = angle;
        Flip = flip;
        isLooped = loop;
        // Called from the constructor, so an override runs before any subclass field initializers
        // and must rely only on its argument.
        setAnimation(animId);
    }

    protected void setAnimation(int animId) {
        Animation = CharacterDataGame.Instance.Animations[animId];
    }

    @Override
    public boolean update(int elapsedTime) {
        Time += elapsedTime;
        // A one-shot animation 600 ms long stops on the first update where Time >= 600. Nothing
        // sets IsActive back to true here, so once false it stays false.
        if (!isLooped && Time >= Animation.Length)
            IsActive = false;
        return IsActive;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
