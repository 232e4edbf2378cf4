/*
 * Creates projectiles and spawned units: real shots for warriors, and fake shots, shards, grenades
 * and eggs for AILogic's trials. It also makes thrown obstacle eggs, kamikaze, alien and egg
 * warriors, and drones. Most shot methods follow one path: SpriteHelper gives the muzzle offset
 * and angle, getSpeeds turns angle and power into a velocity, the shot is created and initialized,
 * then it is registered with Physics.Instance. initialize must run before the others, because
 * listener and initFactory are set only there and most methods use them.
 */
package com.lorsarel.gtanx.common.logic;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.data.GameObjects;
import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.loaders.initializers.InitializationFactory;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObject;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectCrystal;
import com.lorsarel.gtanx.common.logic.helpers.SpriteHelper;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.ammo.fake.FakeEggShot;
import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.DroneObject;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.init.Barrel;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.units.ComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.KamikazeComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.math.Vector2f;

/**
 * Генерация пуль, гранат и ред.
 *
 */
public class BulletFactory {

    /**
     * Fixed geometry for createBackFart: the barrel offset (57, 60) from the victim's centre of
     * mass, the launch gun angle, the launch power and the starting rotation offset. Angles are in
     * radians, as fed to the trig calls.
     */
    private static final int FART_BARREL_X = 57;
    private static final int FART_BARREL_Y = 60;
    private static final float FART_GUN_ANGLE = 2.3561945f;
    private static final float FART_START_POWER = 10f;
    private static final float FART_BOT_ANGLE = -0.7853981f;


    /**
     * Both stay null until initialize is called.
     */
    private InitializationFactory initFactory;
    private IBattleListener listener;


    public void initialize(IBattleListener listener, InitializationFactory initFactory) {
        this.listener = listener;
        this.initFactory = initFactory;
    }



    public final RealShot genShot(Warrior warrior, float gunPower, float gunAngle, int additionalDamage) {

        // gunAngle is an offset added to the warrior's current GunAngle. Every barrel-based method
        // here places the muzzle 3 beyond the barrel brink.
        boolean isFlip = warrior.DirectionX < 0;

        float bodyAngle = warrior.getBodyAngle();
        float angle = warrior.GunAngle + gunAngle;
        float radAngle = SpriteHelper.getCannonBrinkAngle(
                isFlip, bodyAngle, angle);

        PointF pos = SpriteHelper.getCannonBrinkOffset(warrior.TankMatter.Barrel,
                3f, isFlip, bodyAngle, angle);

        PowderWeapon weapon = (PowderWeapon) warrior.Ammo.Weapon;
        Vector2f warPos = warrior.WarriorBody.Position;

        RealShot shot = genShot(weapon,
                additionalDamage, pos.X + warPos.X, pos.Y + warPos.Y,
                gunPower, radAngle, warrior.WarriorBody.Velocity,
                warrior);

        return shot;
    }


    public final RealShot genShot(PowderWeapon weapon,
                                  int additionalDamage, float x, float y,
                                  float gunPower, float radAngle,
                                  Vector2f vel, Warrior owner) {


        PointF vector = getSpeeds(radAngle, gunPower);

        RealShot shot = weapon.genRealShot();
        // The shot gets its owner, the factory's shared random source and the extra damage, then
        // is bound to its weapon and the battle listener.
        shot.setData(owner, initFactory.getRandom(), additionalDamage);
        shot.initialize(weapon, listener);

        float vx = vector.X;
        float vy = vector.Y;

        // The shooter's body velocity is added, so the shot inherits its motion; a null vel
        // launches it with gun speed alone.
        if(vel != null) {
            vx += vel.X;
            vy += vel.Y;
        }

        // Real shots are registered with their launch angle, while the fake shots below pass 0.
        Physics.Instance.addShot(x, y, radAngle, vx, vy, shot);

        return shot;
    }



    public FakeShot genFakeShot(Barrel barrel,
                                float posX, float posY, float bodyAngle,
                                PowderWeapon weapon, float gunPower,
                                float gunAngle, boolean isFlip) {

        PointF pos = SpriteHelper.getCannonBrinkOffset(barrel,
                3f, isFlip, bodyAngle, gunAngle);

        float angle = SpriteHelper.getCannonBrinkAngle(isFlip, bodyAngle, gunAngle);

        PointF vector = getSpeeds(angle, gunPower);

        // Fake shots add no shooter velocity.
        FakeShot shot = weapon.genFakeShot();
        shot.initialize(weapon, listener);

        Physics.Instance.addShot(pos.X + posX, pos.Y + posY,
                0, vector.X, vector.Y, shot);

        return shot;
    }



    public FakeShot genFakeShard(Barrel barrel,
                                 float posX, float posY, float bodyAngle,
                                 PowderWeapon weapon, float gunPower,
                                 float gunAngle, boolean isFlip) {

        PointF pos = SpriteHelper.getCannonBrinkOffset(barrel,
                3f, isFlip, bodyAngle, gunAngle);

        float angle = SpriteHelper.getCannonBrinkAngle(isFlip, bodyAngle, gunAngle);

        PointF vector = getSpeeds(angle, gunPower);

        FakeShot shot = weapon.genFakeShot();
        shot.initialize(weapon, listener);

        // The only difference from genFakeShot is registration through addFakeShot, which takes no
        // angle.
        Physics.Instance.addFakeShot(pos.X + posX, pos.Y + posY,
                vector.X, vector.Y, shot);

        return shot;
    }





    /**
     * Экстренное создание фейковой пули.
     */
    public final FakeShot genFakeShard(PowderWeapon weapon,
                                       float posX, float posY,
                                       float gunPower, float radAngle) {

        // Takes a ready world position and radian angle, with no barrel geometry or flip.
        PointF vector = getSpeeds(radAngle, gunPower);

        FakeShot shot = weapon.genFakeShot();
        shot.initialize(weapon, listener);

        Physics.Instance.addFakeShot(posX, posY,
                vector.X, vector.Y, shot);

        return shot;
    }



    public FakeShot genFakeGrenade(Barrel barrel,
                                   float posX, float posY, float bodyAngle,
                                   PowderWeapon weapon, float gunPower,
                                   float gunAngle, boolean isFlip) {

        PointF pos = SpriteHelper.getCannonBrinkOffset(barrel,
                3f, isFlip, bodyAngle, gunAngle);

        float angle = SpriteHelper.getCannonBrinkAngle(isFlip, bodyAngle, gunAngle);

        PointF vector = getSpeeds(angle, gunPower);

        FakeShot shot = weapon.genFakeShot();
        shot.initialize(weapon, listener);

        // Same steps as genFakeShot; AILogic uses this path for grenades.
        Physics.Instance.addShot(pos.X + posX, pos.Y + posY,
                0, vector.X, vector.Y, shot);

        return shot;
    }



    public FakeEggShot genFakeEggGrenade(Barrel barrel,
                                         float posX, float posY, float bodyAngle,
                                         PowderWeapon weapon, float gunPower,
                                         float gunAngle, boolean isFlip) {

        PointF pos = SpriteHelper.getCannonBrinkOffset(barrel,
                3f, isFlip, bodyAngle, gunAngle);

        float angle = SpriteHelper.getCannonBrinkAngle(isFlip, bodyAngle, gunAngle);

        PointF vector = getSpeeds(angle, gunPower);


        // The egg is constructed directly rather than taken from the weapon, and registered
        // through addEggShot.
        FakeEggShot egg = new FakeEggShot();
        egg.initialize(weapon, listener);

        Physics.Instance.addEggShot(pos.X + posX, pos.Y + posY,
                vector.X, vector.Y, egg);

        return egg;
    }



    /**
     * Scales power by MeterLength, then splits it with cos and sin. With gunPower 10 and
     * MeterLength 20 the speed is 200, so angle 0 gives (200, 0) and π/2 gives about (0, 200).
     */
    public static PointF getSpeeds(float radAngle, float gunPower) {
        float power = gunPower * Physics.Instance.MeterLength;
        float vx = power * MathNative.cos(radAngle);
        float vy = power * MathNative.sin(radAngle);
        return new PointF(vx, vy);
    }



    public final ObstacleEgg genEgg(Warrior warrior, float gunPower) {

        boolean isFlip = warrior.DirectionX < 0;

        float bodyAngle = warrior.getBodyAngle();
        // Uses the current gun angle with no extra offset.
        float angle = warrior.GunAngle;
        float radAngle = SpriteHelper.getCannonBrinkAngle(
                isFlip, bodyAngle, angle);

        PointF pos = SpriteHelper.getCannonBrinkOffset(warrior.TankMatter.Barrel,
                3f, isFlip, bodyAngle, angle);

        Vector2f warPos = warrior.WarriorBody.Position;

        ObstacleEgg egg = initFactory.createEgg(
                (PowderWeapon) warrior.Ammo.Weapon, pos.X + warPos.X, pos.Y + warPos.Y);

        Vector2f vel = egg.ObstacleBody.Velocity;
        // Spin grows with power: torque = I × gunPower / 10, so I 4 and power 15 give 6.
        egg.ObstacleBody.setTorque(egg.ObstacleBody.I * gunPower / 10);

        PointF vector = getSpeeds(radAngle, gunPower);

        // Launch speed is written into the body velocity as is; unlike genShot, the warrior's own
        // velocity is not added.
        vel.X = vector.X;
        vel.Y = vector.Y;

        return egg;
    }



    /**
     * Создание бота-камикадзе, вылетающего из жертвы.
     */
    public final Warrior createBackFart(int id, Warrior victim, int level) {

        boolean isFlip = victim.DirectionX < 0;

        float bodyAngle = victim.getBodyAngle();
        float angle = FART_GUN_ANGLE;
        float radAngle = SpriteHelper.getCannonBrinkAngle(isFlip, bodyAngle, angle);

        // Расстояние до жерла пушки из центра масс.
        float aBarTan = -(float) Math.atan2(FART_BARREL_Y, FART_BARREL_X);
        // The barrel angle is the negated atan2 of the offset, about -0.81 rad for (57, 60). Its
        // length is sqrt(57² + 60²) = sqrt(6849), about 82.8.
        float sqDist = FART_BARREL_X * FART_BARREL_X + FART_BARREL_Y * FART_BARREL_Y;
        float fartBarrelLen = MathNative.sqrt(sqDist);

        // Угол относительно центра масс от oX.
        float barAng = isFlip ? bodyAngle + aBarTan : -bodyAngle + aBarTan;

        // The X term is negated for the unflipped case, and barAng flips the body angle's sign,
        // mirroring the spawn point horizontally.
        float posX = (isFlip ? fartBarrelLen : -fartBarrelLen) * MathNative.cos(barAng);
        float posY = fartBarrelLen * MathNative.sin(barAng);

        // Warrior pos.
        Vector2f warPos = victim.WarriorBody.Position;

        KamikazeComputerWarrior fart = (KamikazeComputerWarrior)
                initFactory.createAlienWarrior(id, level, posX + warPos.X, posY + warPos.Y);
        // The bot faces opposite to the victim. It starts at the victim's velocity plus a launch
        // at power 10 along the fixed gun angle.
        fart.setDirectionX(-victim.DirectionX);

        PointF vector = getSpeeds(radAngle, FART_START_POWER);

        Vector2f vel = victim.WarriorBody.Velocity;
        fart.WarriorBody.setVelocity(vel.X + vector.X, vel.Y + vector.Y);

        // Starting rotation is the body angle plus or minus the fixed offset, depending on flip.
        float startAngle = isFlip ? FART_BOT_ANGLE + bodyAngle : -FART_BOT_ANGLE + bodyAngle;
        fart.WarriorBody.setRotation(startAngle);

        fart.setSpawner(victim);
        return fart;
    }


    public final Warrior createEggWarrior(int id, int level, float hitK, float x, float y) {

        BattleField bf = BattleField.getInstance();

        ComputerWarrior warrior = (ComputerWarrior) initFactory.createEggWarrior(id, level, x, y);

        // Life is HitPoints scaled by hitK, truncated, and kept at least 1. HitPoints 50 with hitK
        // 0.01 gives 0.5, which truncates to 0 and is raised to 1.
        int life = (int) (warrior.HitPoints * hitK);
        if (life < 1) {
            life = 1;
        }
        warrior.setBaseLife(life);

        Warrior avatar = bf.getAvatar();
        Vector2f pos = avatar.WarriorBody.Position;
        float aX = pos.X;

        // Direction is 1 when getDirectionDistance from x to the avatar's X is zero or positive,
        // otherwise -1.
        int dir = DistanceHelper.getDirectionDistance(x, aX) >= 0 ? 1 : -1;
        warrior.setDirectionX(dir);

        return warrior;
    }


    /**
     * Генерация пришельца на месте жертвы.
     */
    public final Warrior createAlienWarrior(int id, Warrior victim, int level) {
        // The alien copies the victim's position, facing and velocity.
        Vector2f pos = victim.WarriorBody.Position;
        Warrior warrior = initFactory.createAlienWarrior(id, level,
                pos.X, pos.Y);
        warrior.setDirectionX(victim.DirectionX);
        Vector2f vel = victim.WarriorBody.Velocity;
        warrior.WarriorBody.setVelocity(vel.X, vel.Y);
        return warrior;
    }



    public final GameObjectCrystal getGameObjectCrystal() {
        GameObject[] gameObjects = GameObjects.Instance.GameObjects;
        // Returns the first non-null object of type 10, cast to GameObjectCrystal, or null when
        // none matches.
        for (GameObject go : gameObjects) {
            if (go != null && go.getType() == 10) {
                return (GameObjectCrystal) go;
            }
        }
        return null;
    }



    /**
     * Создание дрона.
     */
    public final DroneObject createDrone(float posX, float posY, int direction,
                                         int weaponId, int weaponIdShot, Warrior warrior) {


        // weaponId equips the drone through initialize, and weaponIdShot goes to the constructor.
        // Both must be PowderWeapon or the casts throw.
        PowderWeapon droneWeapon = (PowderWeapon) WeaponManager.getWeapon(weaponId);
        PowderWeapon powderWeapon = (PowderWeapon) WeaponManager.getWeapon(weaponIdShot);
        DroneObject drone = new DroneObject(powderWeapon);
        drone.initialize(droneWeapon, listener);
        // The body is created before setData assigns the owner and random source, with 0 extra
        // damage.
        initFactory.createDroneBody(drone, posX, posY, direction);
        drone.setData(warrior, initFactory.getRandom(), 0);
        return drone;
    }





}
