/*
 * A mine that must stick before a trigger can set it off, tracked through none, stuck and
 * triggered states. A sticking contact, either onCollision or a detection pass with checkOnResting
 * true, moves it from none to stuck and resets Time. Each update adds tick to Time and runs the
 * base update. Once the mine is stuck and IsTriggered, it reports the explosion and moves to the
 * triggered state. Only warriors of Type 2 trigger it. Before sticking it draws the projectile
 * frame; afterwards it loops an animation in step with Time.
 */
package com.lorsarel.gtanx.common.objects.ammo.engines;

import com.lorsarel.gtanx.common.interfaces.listeners.IMineListener;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.ShotEffect;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

import net.garmenia.raw.body.Body;

public class StickMineEngine extends MineEngine {

    private static final int STATE_NONE = 0;
    private static final int STATE_STUCK = 1;
    private static final int STATE_TRIGGERED = 2;
    private int state = STATE_NONE;
    
    public StickMineEngine(IMineListener listener) {
        super(listener);
    }

    @Override
    public void initialize(PowderWeapon weapon, Body body, float radius) {
        super.initialize(weapon, body, radius);
    }

    @Override
    public void update(float tick) {

        // Advanced on every call, and also by the base updateTimer once IsTriggered is set.
        Time += tick;
        super.update(tick);

        switch (state) {
            case STATE_TRIGGERED:
                break;

            case STATE_NONE:
                break;

            case STATE_STUCK:

                if (IsTriggered) {

                    // Reports on the first update after triggering while stuck, without waiting
                    // for the base timer; the state change keeps this branch from reporting again.
                    listener.onMineExploded(triggerCause);
                    changeState(STATE_TRIGGERED);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public GLFrame getFrame() {

        GLFrame frame;
        switch (state) {
            case STATE_NONE:

                ShotEffect effect = EffectManager.getShotEffect(weapon.EffectId);
                frame = CharacterDataGame.Instance.Frames[effect.ProjectileFrame];
                break;

            default:

                GLAnimation animation = CharacterDataGame.Instance.Animations[27]; //TODO: сделать регистрацию анимаций вменяемой
                
                //длина нашей перезарадки анимации
                int duration = animation.Length;
                //синхронизируем
                int time = (int) (Time * 1000) % duration;

                //TODO: вот это криво очень. Простая регрессия. Переделать
                int frameId = (animation.Frames.length * time) / duration;

                // Maps milliseconds within the loop to a frame index. For example, 10 frames, a
                // length of 1000 and Time 1.25 give time 250 and frame 2.
                frame = animation.Frames[frameId];
                break;
        }
        return frame;
    }

    private void changeState(int newState) {
        state = newState;
        // Resetting Time restarts the animation from its first frame.
        Time = 0;
    }

    /**
     * Has an effect only when called in the none state.
     */
    public final void onCollision() {
        
        if(state == STATE_NONE) {
            changeState(STATE_STUCK);
        }
    }

    @Override
    public boolean mayBeTriggered(Warrior warrior) {
        return warrior.Type == 2;
    }

    @Override
    public void update(float x, float y, boolean checkOnResting) {
        super.update(x, y, checkOnResting);
        // A detection pass with checkOnResting true also counts as sticking.
        if (checkOnResting) {
            onCollision();
        }
    }
}
