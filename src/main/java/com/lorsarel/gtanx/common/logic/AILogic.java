/*
 * Runs trial shots for computer aiming: fake projectiles are spawned through BulletFactory and
 * stepped in the physics world until they stop. The result says where they ended and which
 * warriors a simulated explosion would reach. checkShotTrajectory and the emulateExplosion
 * overloads return a ShotResult. checkDummyShot and checkDummyEgg return a DummyResult that keeps
 * the fake shot, so emulateExplosion can later build an explosion from it. BulletLogic supplies
 * the warrior-intersection test used by both makeFakeExplosion helpers. getFlightLength and
 * hasLandIntersection measure flight length and test the muzzle against the landscape without
 * stepping the world.
 */
package com.lorsarel.gtanx.common.logic;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.data.GameObjects;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectEgg;
import com.lorsarel.gtanx.common.logic.helpers.SpriteHelper;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.HitWarrior;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.ammo.fake.FakeEggShot;
import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.results.DummyResult;
import com.lorsarel.gtanx.common.objects.ammo.results.ShotResult;
import com.lorsarel.gtanx.common.objects.explosions.FakeExplosion;
import com.lorsarel.gtanx.common.objects.init.Barrel;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.GrenadeWeapon;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.World;
import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

/**
 * Игровая логика "ИИ": эмулятор выстрела и пр.
 *
 */
public class AILogic {

    /**
     * Vertical margin added to the enemy's Y in checkDummyShot: with enemyY 200, a shot at a
     * platform target is cut off once its Y reaches 230 while its vertical velocity is zero or
     * positive.
     */
    private static final float PLATFORM_H2 = 30.0f;

    /**
     * Set once by the constructor: physics supplies the World stepped by each check, bulletFactory
     * creates the fake shots, and bulletLogic finds the warriors inside a fake explosion.
     */
    private BulletLogic bulletLogic;
    private Physics physics;
    private BulletFactory bulletFactory;

    public AILogic(BulletLogic bulletLogic, Physics physics,
                   BulletFactory bulletFactory) {
        this.bulletLogic = bulletLogic;
        this.physics = physics;
        this.bulletFactory = bulletFactory;
    }


    /**
     * Проверка баллистической траектории.
     *
     */
    public final ShotResult checkShotTrajectory(Barrel barrel, float posX, float posY,
                                                float bodyAngle, Ammo ammo, float gunPower,
                                                float gunAngle, int gunDirection) {

        // The ammo's weapon must be a PowderWeapon, or this cast throws ClassCastException.
        PowderWeapon weapon = (PowderWeapon) ammo.Weapon;
        World world = physics.getWorld();

        // A negative gunDirection selects the flipped barrel geometry; zero counts as unflipped.
        boolean isFlip = gunDirection < 0;
        FakeShot shot;
        if (weapon instanceof GrenadeWeapon) {

            shot =  bulletFactory.genFakeGrenade(barrel, posX, posY,
                    bodyAngle, weapon, gunPower, gunAngle, isFlip);

            // Grenades are stepped at most 500 times and leave early once the shot is no longer
            // valid; stop() afterwards ends a grenade that is still valid when the budget runs
            // out.
            final int magic = 500;
            final int ticks = magic;
            for (int i = 0; i < ticks; i++) {
                world.stepWeapons();
                if (!shot.IsValid) {
                    break;
                }
            }
            shot.stop();

        } else {

            shot = bulletFactory.genFakeShot(barrel, posX, posY,
                    bodyAngle, (PowderWeapon) ammo.Weapon, gunPower, gunAngle, isFlip);

            // Other shots are stepped with no step limit, for as long as IsValid stays true.
            do {
                world.stepWeapons();
            } while (shot.IsValid);
        }

        // State 0 gives a code-0 result with no hit list at the shot's last position. Any other
        // State is evaluated as an explosion there with code 1.
        if (shot.State == 0) {
            return new ShotResult(0, null, shot.getX(), shot.getY());
        }

        ShotResult result = makeFakeExplosion(shot);

        return result;
    }



    /**
     * Эмулировать взрыв. Объект контрольного взрыва передаем, чтобы использовать
     * его оболочку.
     */
    public final ShotResult emulateExplosion(DummyResult dummy) {
        // The stored fake shot supplies the explosion, but the result uses the DummyResult's saved
        // X and Y.
        FakeExplosion expl = dummy.FakeShot.createRawFakeExplosion();
        ShotResult result = makeFakeExplosion(expl, dummy.X, dummy.Y);
        return result;
    }



    public final ShotResult emulateExplosion(float x, float y, Weapon weapon) {
        // The weapon must be a PowderWeapon; its ExplType picks the explosion, which is placed at
        // x, y before the warrior check.
        PowderWeapon pw = (PowderWeapon) weapon;
        FakeExplosion explosion = new FakeExplosion(pw.ExplType);
        explosion.setPosition(x, y);
        ShotResult result = makeFakeExplosion(explosion, x, y);
        return result;
    }






    /**
     * Проверка контрольного выстрела.
     * <p/>
     * Нужно чтобы после выстрела вернуть данные о предполагаемом выстреле.
     *
     */
    public final DummyResult checkDummyShot(Barrel barrel, float posX, float posY,
                                            float bodyAngle, Ammo ammo, float gunPower,
                                            float gunAngle, int gunDirection,
                                            float enemyY, boolean isEnemyOnPlatform) {

        PowderWeapon weapon = (PowderWeapon) ammo.Weapon;
        World world = physics.getWorld();

        boolean isFlip = gunDirection < 0;

        FakeShot shot;
        // Grenades use the same 500-step cap as in checkShotTrajectory, with no platform shortcut.
        if (weapon instanceof GrenadeWeapon) {

            shot =  bulletFactory.genFakeGrenade(barrel, posX, posY,
                    bodyAngle, weapon, gunPower, gunAngle, isFlip);

            final int magic = 500;
            final int ticks = magic;
            for (int i = 0; i < ticks; i++) {
                world.stepWeapons();
                if (!shot.IsValid) {
                    break;
                }
            }
            shot.stop();

        } else {

            shot = bulletFactory.genFakeShot(barrel, posX, posY,
                    bodyAngle, (PowderWeapon) ammo.Weapon,
                    gunPower, gunAngle, isFlip);

            Body body = shot.ShotBody;

            Vector2f pos = body.Position;
            Vector2f vel = body.Velocity;

            do {
                world.stepWeapons();

                // Преждевременный выход, если цель на платформе, а снаряд
                // уже опустился ниже уровня платформы и продолжает падать.
                if (isEnemyOnPlatform) {
                    float y = pos.Y;
                    // A shot is cut short only while its vertical velocity is zero or positive, so
                    // a shot still moving up past the threshold keeps flying.
                    if (y >= (enemyY + PLATFORM_H2) && vel.Y >= 0) {
                        shot.stop();
                        break;
                    }
                }

            } while (shot.IsValid);
        }

        // The position is read after stepping ends, so an early platform exit reports the first
        // point past enemyY + PLATFORM_H2. The shot itself goes into the result for a later
        // emulateExplosion.
        Vector2f pos = shot.ShotBody.Position;

        DummyResult result = new DummyResult(shot.State, shot.CollisionObject,
                shot, pos.X, pos.Y);

        return result;
    }



    public final DummyResult checkDummyEgg(Barrel barrel, float posX, float posY,
                                           float bodyAngle, Ammo ammo, float gunPower,
                                           float gunAngle, int gunDirection) {

        World world = physics.getWorld();

        boolean isFlip = gunDirection < 0;

        // Egg sizes and duration come from the first entry of GameEggs, which must be a
        // GameObjectEgg.
        GameObjectEgg goe = (GameObjectEgg) GameObjects.Instance.GameEggs[0];

        FakeEggShot egg = bulletFactory.genFakeEggGrenade(barrel, posX, posY,
                bodyAngle, (PowderWeapon) ammo.Weapon, gunPower, gunAngle, isFlip);

        egg.initEgg(goe.BaseRadius, goe.MaxRadius, goe.Duration);

        // At most 250 steps, each also advancing the egg by 0.02, so at most 250 × 0.02 = 5 is
        // passed to updateEgg in total. The loop ends early once the egg is invalid.
        final int magic = 250;
        final int ticks = magic;
        for (int i = 0; i < ticks; i++) {
            world.stepEggs();
            egg.updateEgg(0.02f);

            if (!egg.IsValid) {
                break;
            }
        }
        egg.stop();

        Vector2f pos = egg.ShotBody.Position;

        DummyResult result = new DummyResult(egg.State, egg.CollisionObject, egg,
                pos.X, pos.Y);

        return result;
    }













    // =========================================================================
    //                              Helpers
    // =========================================================================


    private ShotResult makeFakeExplosion(FakeShot shot) {
        // The explosion is built at the shot's own position. hitWarriors is null rather than empty
        // when nobody is hit, so callers must check for null.
        FakeExplosion expl = shot.createRawFakeExplosion();
        bulletLogic.checkWarriorsIntersection(expl);
        final int size = expl.Warriors.size();
        final HitWarrior hitWarriors[];

        if (size > 0) {
            hitWarriors = new HitWarrior[expl.Warriors.size()];
            expl.Warriors.toArray(hitWarriors);
        } else {
            hitWarriors = null;
        }

        ShotResult result = new ShotResult(1, hitWarriors,
                shot.getX(), shot.getY());

        return result;
    }


    private ShotResult makeFakeExplosion(FakeExplosion expl, float x, float y) {
        // Same as the overload above, but the coordinates are supplied; the explosion must already
        // be positioned, since only it reaches checkWarriorsIntersection.
        bulletLogic.checkWarriorsIntersection(expl);
        final int size = expl.Warriors.size();
        final HitWarrior hitWarriors[];

        if (size > 0) {
            hitWarriors = new HitWarrior[expl.Warriors.size()];
            expl.Warriors.toArray(hitWarriors);
        } else {
            hitWarriors = null;
        }

        ShotResult result = new ShotResult(1, hitWarriors, x, y);

        return result;
    }


    /**
     * Функция для нахождения длины полета снаряда, выпущенного этим Warrior.
     *
     * @return Длина полета.
     */
    public final float getFlightLength(Barrel gunInfo,
                                       float posX, float posY,
                                       float bodyAngle, Ammo ammo, float gunPower,
                                       float gunAngle, float groundY, int gunDirection) {


        // The shard is registered through addFakeShot and advanced by hand with
        // physics.updateFlight instead of stepping the world.
        final FakeShot shot = bulletFactory.genFakeShard(
                gunInfo, posX, posY, bodyAngle, (PowderWeapon) ammo.Weapon,
                gunPower, gunAngle, (gunDirection < 0));

        final Vector2f pos = shot.ShotBody.Position;
        float prevX = pos.X;
        float prevY = shot.getY();
        final float landscapeLen = BattleField.getInstance().getWidth();

        // summ adds up signed horizontal displacement step by step; its absolute value is
        // returned, so direction does not matter.
        float summ = 0;
        do {

            physics.updateFlight(shot, true);

            float x = pos.X;
            summ += x - prevX;
            prevX = x;

            // В дополке между концами мира.
            if (x < 0f) {
                pos.X += landscapeLen;
                prevX += landscapeLen;
            } else if (x >= landscapeLen) {
                pos.X -= landscapeLen;
                prevX -= landscapeLen;
            }

            float y = pos.Y;
            // Stops at the first step where Y is at or beyond groundY and larger than before.
            // prevY is not updated on that step, so it still holds the previous height.
            if (y >= groundY && y > prevY) {
                break;
            }
            prevY = y;

        } while (true);

        // A shot already beyond groundY on the step before landing reports 0. With groundY 500, a
        // prevY of 498 and a final Y of 503 keep the length.
        if (prevY > groundY) {
            summ = 0;
        } else {
            summ = Math.abs(summ);
        }

        return summ;
    }


    /**
     * Есть ли пересечение с линией горизонта при текущем повороте пушки.
     *
     */
    public final boolean hasLandIntersection(Warrior warrior, float gunAngle, int gunDirection) {

        boolean isFlip = gunDirection < 0;

        Body body = warrior.WarriorBody;
        Vector2f warPos = body.Position;
        // The muzzle point is the barrel brink offset with the same 3 used in BulletFactory, added
        // to the warrior's body position.
        PointF pos = SpriteHelper.getCannonBrinkOffset(warrior.TankMatter.Barrel, 3f,
                isFlip, body.Rotation, gunAngle);

        final Landscape landscape = Landscape.getInstance();
        final int width = landscape.getWidth();

        final int relX = MathNative.round(warPos.X + pos.X);
        // Both coordinates are rounded. Y is made relative to the landscape top to match the
        // heights cache, which is indexed by X.
        final int relY = MathNative.round(warPos.Y + pos.Y) - landscape.getLandTop();

        boolean res = false;

        // Points outside the landscape width never intersect. Inside, a cache value of 240 gives
        // true for relY 250 (land top 100, muzzle Y 350.4) and false for relY 230. Negative cache
        // values always give false.
        if (relX >= 0 && relX < width) {

            final int topY = landscape.getHeightsCache()[relX];
            if (topY <= relY && topY >= 0) {
                res = true;
            }
        }

        return res;
    }


}
