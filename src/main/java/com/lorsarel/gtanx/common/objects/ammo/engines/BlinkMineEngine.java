/*
 * A mine whose sound and frame alternate with a period taken from the weapon's "BlinkFrequency"
 * parameter. Elapsed Time from the base class is taken modulo that period. A sound plays when the
 * phase crosses into the second half, and once triggered the frame after the projectile frame is
 * shown during that half. Any warrior whose Type is not 1 can trigger it.
 */
package com.lorsarel.gtanx.common.objects.ammo.engines;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.interfaces.listeners.IMineListener;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.ShotEffect;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.opengl.sprite.GLFrame;

import java.util.HashMap;

import net.garmenia.raw.body.Body;

public class BlinkMineEngine extends MineEngine {
    
    /**
     * Used as a period in the same units as Time.
     */
    private float blinkFrequency;
    
    public float lastTime;
    
    public BlinkMineEngine(IMineListener listener) {
        
        super(listener);
    }

    @Override
    public void initialize(PowderWeapon weapon, Body body, float radius) {
        super.initialize(weapon, body, radius);
        
        HashMap<String, Float> blinkParams = weapon.WeaponParams;

        blinkFrequency = blinkParams.get("BlinkFrequency");
    }

    @Override
    public void updateTimer(float tick) {
        super.updateTimer(tick);
        
        // For example, a period of 1.0 and Time 2.3 give a phase of 0.3.
        float t = Time % blinkFrequency;
        
        float half = blinkFrequency/2;
        
        // Plays at most once per period, on the update where the phase crosses the half point.
        // With period 1.0, moving from 0.45 to 0.55 plays the sound and 0.55 to 0.65 does not.
        // MineEngine.update reaches updateTimer only after triggering.
        if (t >= half && lastTime < half) {
            SoundPlayer.playSound(Sounds.Mine);
        }
        lastTime = t;
    }

    @Override
    public GLFrame getFrame() {
        float t = Time % blinkFrequency;
        
        ShotEffect shotEffect = EffectManager.getShotEffect(weapon.EffectId);
        
        int projectileFrameId = shotEffect.ProjectileFrame;
        if (IsTriggered) {
            
            if (t >= blinkFrequency/2) {
                // The next frame id is the lit blink frame.
                projectileFrameId++;
            }
        }
        
        return CharacterDataGame.Instance.Frames[projectileFrameId];
    }

    @Override
    public boolean mayBeTriggered(Warrior warrior) {
        return warrior.Type != 1;
    }
}
