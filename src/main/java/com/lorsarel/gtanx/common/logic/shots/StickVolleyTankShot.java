/*
 * Fires a volley of four artillery shells when the warrior's animation reaches state 4. The shells
 * start from fixed offsets around the warrior's position, each with a random upward angle and
 * power. The angles are sorted by facing before being assigned to the origins in order. It spends
 * one ammo, adds an animation effect at each origin, plays one sound, ends the turn and finishes.
 */
package com.lorsarel.gtanx.common.logic.shots;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;
import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.ShotPhysics;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

import net.garmenia.raw.math.Vector2f;

public class StickVolleyTankShot extends PowderTankShot {

    private static final float MAX_EYE_ANGLE = (float) Math.PI / 4f;

    private static final float MIN_EYE_ANGLE = (float) Math.PI / 18f;

    private static final float EYE_RANGE = 0.61086524F;

    // x, y offset pairs of the shot origins relative to the warrior position
    private static final int[] POINTS = {-11, -5,
            -3, 7,
            4, -11,
            17, -12,
    };

    public StickVolleyTankShot() {
        super(0f);
    }

    @Override
    protected void tick(float dt) {
        if (warrior.PlayAnimation == 4) {
            // There are two ints per origin, so 8 >> 1 = 4 shells.
            int count = POINTS.length >> 1;
            PointF[] points = createShotData(count);

            Vector2f pos = warrior.WarriorBody.Position;
            int x = (int) pos.X;
            // The position is truncated to ints before the offsets are added.
            int y = (int) pos.Y;

            decreaseAmmo();

            BattleField bf = BattleField.getInstance();

            PowderWeapon weapon = (PowderWeapon) warrior.Ammo.Weapon;

            for (int i = 0; i < count; ++i) {
                PointF param = points[i];
                // Shell i reads pair i: for i = 2 the offset is 4, so the origin is (x + 4, y -
                // 11).
                int offset = i << 1;
                int px = x + POINTS[offset];
                int py = y + POINTS[offset + 1];
                // The angle and power were packed as X and Y, and here they are passed as power
                // first and angle second.
                listener.createArtilleryShot(weapon, px, py, param.Y, param.X, warrior);

                AnimationEffect effect = new AnimationEffect(36, px, py, false, false);
                bf.addBattleEffect(effect);
            }

            SoundPlayer.playSound(Sounds.Shoot);

            endTurn();
            finish();
        }
    }

    private PointF[] createShotData(int count) {
        // A fresh Random is created for each volley.
        Random rnd = new Random();

        PointF[] data = new PointF[count];

        PowderWeapon weapon = (PowderWeapon) warrior.Ammo.Weapon;
        ShotPhysics physics = weapon.ShotPhysics;
        float maxPower = physics.MaxSpeed;
        // The minimum is the midpoint between MinSpeed and MaxSpeed: MinSpeed 100 and MaxSpeed 300
        // give powers from 200 to 300.
        float minPower = (physics.MinSpeed + maxPower) / 2f;

        for (int i = 0; i < count; ++i) {
            float spread = Randomizer.nextFloat(rnd) * EYE_RANGE;
            // The sign factor is -1 or +1 when nextInt yields 0 or 1, so the angle tilts left or
            // right of straight up, -pi/2. With +1 and a spread of 0.3 the angle is about -1.5708
            // + 0.1745 + 0.3 = -1.0963.
            float angle = (float) -Math.PI / 2f
                    + (Randomizer.nextInt(rnd, 2) * 2 - 1) * (MIN_EYE_ANGLE + spread);
            float power = minPower + (maxPower - minPower) * Randomizer.nextFloat(rnd);
            data[i] = new PointF(angle, power);
        }

        // Facing 1 sorts angles in ascending order and facing -1 in descending order, so the order
        // of the origins follows the direction the warrior faces.
        Arrays.sort(data, new PointComparator(warrior.DirectionX));

        return data;
    }

    @Override
    protected void onDisrupted() {
        super.onDisrupted();
        // A disrupted volley still ends the turn.
        endTurn();
    }

    @Override
    public boolean isEndTurn() {
        return true;
    }

    private class PointComparator implements Comparator<PointF> {

        private int direction;

        PointComparator(int direction) {
            this.direction = direction;
        }

        @Override
        public int compare(PointF o1, PointF o2) {
            // This never returns 0; equal angles return direction, so their order depends on the
            // sort.
            return o1.X < o2.X ? -direction : direction;
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    }

}
