/*
 * Shows a heal animation on a warrior as a small set of particles that loop over the same
 * animation at random horizontal offsets. Effects is a flat int array with PARAM_COUNT values per
 * particle: that particle's time into the animation and its X offset from the centre. update
 * advances each particle, rerolls its offset each time it wraps, and recomputes the anchor X, Y
 * from the warrior's body every frame, so the particles follow the warrior. prolongDuration
 * extends the lifetime while healing continues.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLAnimation;

import java.util.Random;

import net.garmenia.raw.math.Vector2f;

public class HealEffect extends SceneEffect {

    private static final int HEAL_DURATION = 2000;
    private static final int PROLONGED_DURATION = 500;
    private static final float VERTICAL_OFFSET = -5;

    public static final int PARTICLE_EFFECTS = 4;
    public static final int PARAM_COUNT = 2;
    public static final int PARAM_TIME = 0;
    public static final int PARAM_DX = 1;

    public Warrior Warrior;
    /**
     * Layout for particle i: Effects[i * PARAM_COUNT + PARAM_TIME] and Effects[i * PARAM_COUNT +
     * PARAM_DX].
     */
    public int[] Effects;
    public int EffectId;
    public float X;
    public float Y;

    /**
     * Length of animation EffectId; each particle's time wraps at this value.
     */
    private int particleDuration;
    private Random rnd;

    public HealEffect(Warrior warrior) {
        super(4);

        Warrior = warrior;
        EffectId = 11;
        GLAnimation glAnimation = CharacterDataGame.Instance.Animations[EffectId];
        particleDuration = glAnimation.Length;
        Duration = 2000;
        Effects = new int[PARTICLE_EFFECTS * PARAM_COUNT];
        rnd = new Random();
        // initialize effects
        for (int i = 0; i < PARTICLE_EFFECTS * PARAM_COUNT; i += PARAM_COUNT) {
            Effects[i + PARAM_TIME] = Randomizer.nextInt(rnd, particleDuration);
            Effects[i + PARAM_DX] = getDeltaX();
        }
    }

    /**
     * elapsed here holds Duration - Time. The added time is 2000 - elapsed, capped at
     * PROLONGED_DURATION. With Duration 2000 and Time 1800, elapsed is 200 and newDur is min(1800,
     * 500) = 500, so Duration becomes 2500.
     */
    public final void prolongDuration() {
        int prevDuration = Duration;
        int elapsed = prevDuration - Time;
        int newDur = 2000 - elapsed;
        newDur = Math.min(newDur, PROLONGED_DURATION);
        Duration += newDur;
    }

    /**
     * True once Time reaches Duration; a later prolongDuration can make it false again.
     */
    public final boolean isFinished() {
        return Time >= Duration;
    }

    private int getDeltaX() {
        // The offset is spread uniformly over [-w2, w2), with W2 truncated to int. A W2 below 1
        // gives rnd.nextInt(0), which throws IllegalArgumentException.
        int w2 = (int) Warrior.W2;
        return rnd.nextInt(w2 * 2) - w2;
    }

    @Override
    public boolean update(int elapsedTime) {
        // Lifetime comes from the base update; particles and anchor are still updated on the frame
        // where it returns false.
        boolean res = super.update(elapsedTime);
        // update effects
        for (int i = 0; i < PARTICLE_EFFECTS; i++) {
            int effTimeIndex = i * PARAM_COUNT + PARAM_TIME;
            int currTime = Effects[effTimeIndex];
            currTime += elapsedTime;
            // Subtracting instead of resetting keeps the overshoot: with a length of 500, a time
            // of 480 plus 40 becomes 20.
            if (currTime >= particleDuration) {
                currTime -= particleDuration;
                // reroll
                Effects[i * PARAM_COUNT + PARAM_DX] = getDeltaX();
            }
            Effects[effTimeIndex] = currTime;
        }
        // other params
        float angle = Warrior.WarriorBody.Rotation;
        float offset = Warrior.TankMatter.CentroidOffset;
        Vector2f p = Warrior.WarriorBody.Position;
        // The anchor is the body position shifted by the centroid offset, rotated by the body's
        // angle, then moved by VERTICAL_OFFSET along Y.
        X = p.X - MathNative.sin(angle) * offset;
        Y = p.Y + MathNative.cos(angle) * offset + VERTICAL_OFFSET;
        return res;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
