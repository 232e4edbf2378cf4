/*
 * Drives one napalm blob through three phases: flying as a physics pseudo body, burning where it
 * comes to rest, and fading out. The physics side calls back through IPseudoBodyListener: onSleep
 * switches a flying blob to burning, and onOutOfBounds flags the body for removal. While burning,
 * update deals damage every Weapon.Burn ms to each warrior, obstacle and bonus whose check against
 * the body succeeds. initialize must run before update, since update reads Body, and the effect
 * lives as long as Body.IsActive is true.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.interfaces.listeners.IPseudoBodyListener;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.PseudoBody;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.special.NapalmWeapon;

import java.util.Random;

public class Napalm extends SceneEffect implements IPseudoBodyListener {

    public static final int STATE_FLYING = 0;
    public static final int STATE_BURNING = 1;
    public static final int STATE_FADING = 2;

    /**
     * Only moves forward: FLYING to BURNING in onSleep, then to FADING when the time runs out.
     */
    public int State = STATE_FLYING;

    private Warrior owner;
    public PseudoBody Body;
    public NapalmWeapon Weapon;
    /**
     * Set only by onSleep, so damage is dealt only after the body has come to rest.
     */
    private boolean readyToBurn;
    private boolean playSound = false;

    /**
     * Time gathered since the last damage tick.
     */
    private int burnTime;

    public Napalm(Warrior war, NapalmWeapon w) {
        super(3);
        owner = war;
        Weapon = w;
        Duration = w.Length;
    }

    public void initialize(PseudoBody pseudoBody) {
        Random rnd = new Random();
        // A random head start of up to Weapon.Inaccuracy ms shortens this blob's remaining
        // lifetime.
        Time = Randomizer.nextInt(rnd, Weapon.Inaccuracy);
        Body = pseudoBody;
        // Records that the sound was started, so recycle stops it only once.
        playSound = true;
        Weapon.playSound();
    }

    @Override
    public boolean update(int elapsedTime) {
        Time += elapsedTime;
        // Duration is Weapon.Length at first and Weapon.FadeLength after the switch to fading.
        boolean active = Time <= Duration;
        if (State == STATE_FADING) {
            // fading
            if (!active) {
                // Once the fade is over, the body is flagged for removal.
                removeFromPhysics();
            }
        } else {
            if (active) {
                if (readyToBurn) {
                    PseudoBody body = Body;
                    burnTime += elapsedTime;
                    // Ticks keep the remainder: with Burn 300 and burnTime 320, one hit lands and
                    // 20 ms carry over. At most one hit lands per update, even after a long frame.
                    if (burnTime >= Weapon.Burn) {
                        burnTime -= Weapon.Burn;
                        body.wakeUp();
                        makeDamage(body);
                    }
                }
            } else {
                // Reached while still flying too, so a blob that never landed goes straight to
                // fading without burning.
                Duration = Weapon.FadeLength;
                State = STATE_FADING;
                Time = 0;
            }
        }
        // The result follows the body, not Time.
        return Body.IsActive;
    }

    private void makeDamage(PseudoBody body) {
        BattleField bf = BattleField.getInstance();
        // warriors
        for (Warrior war : bf.Warriors) {
            if (war.checkPseudoBodyIntersection(body))
                war.applyExplosion(null, owner, Weapon.Damage, 0, false);
        }
        // obstacles
        for (Obstacle o : bf.Obstacles) {
            if (o.checkPseudoBodyIntersection(body)) {
                o.applyBurn(owner, Weapon.Damage);
            }
        }
        // bonuses
        for (Bonus bonus : bf.Bonuses) {
            if (bonus.checkPseudoBodyIntersection(body)) {
                bonus.applyBurn(owner, Weapon.Damage);
            }
        }
    }

    private void removeFromPhysics() {
        Body.getReadyToBeRemoved();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    /**
     * Returns the velocity angle in radians. vx == 0 gives -PI/2 when vy < 0 and PI/2 otherwise,
     * even at rest. For vx < 0, atan lies in (-PI/2, PI/2) and is shifted by -PI into the left
     * half-plane: velocity (-1, 1) gives atan(-1) = -PI/4, then -5PI/4.
     */
    public final float getFlyAngle() {
        PseudoBody body = Body;
        float vx = body.SpeedX;
        float vy = body.SpeedY;
        float angle;
        if (vx == 0) {
            angle = vy < 0 ? -(float) Math.PI / 2 : (float) Math.PI / 2;
        } else {
            float tan = vy / vx;
            angle = (float) Math.atan(tan);
            if (vx <= 0)
                angle -= (float) Math.PI;
        }
        return angle;
    }

    @Override
    public void onSleep() {
        // Only a flying blob reacts; a later sleep while burning or fading changes nothing.
        if (State == STATE_FLYING) {
            State = STATE_BURNING;
            readyToBurn = true;
        }
    }

    @Override
    public void onOutOfBounds() {
        removeFromPhysics();
    }

    @Override
    public void recycle() {
        // The flag makes repeated recycle calls stop the weapon sound only once.
        if (playSound) {
            Weapon.stopSound();
            playSound = false;
        }
    }
}
