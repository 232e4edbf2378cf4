/*
 * Builds a level's world objects from the factory's level data and hands each resulting array to
 * the BattleField singleton. It creates teleports, obstacles (custom objects, eggs, platforms and
 * at most one fossil), background animations and vehicle, bonuses, lava bubbles, mines and
 * warriors. Every object comes from the InitializationFactory, and every random choice draws from
 * the factory's Random, so the same generator gives the same layout. Teleports are built before
 * obstacles because the platform step links them to platforms by index.
 */
package com.lorsarel.gtanx.common.loaders.initializers;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.loaders.GeneralResourcesLoader;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevel;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.EggLevelObject;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.LevelObject;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.PlatformLevelObject;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.TeleportLevelObject;
import com.lorsarel.gtanx.common.logic.gamescripts.GameScript;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Lava;
import com.lorsarel.gtanx.common.objects.TeleportObject;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.effects.back.BackAnimationEffect;
import com.lorsarel.gtanx.common.objects.effects.back.LightningEffect;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.common.objects.effects.battle.BackVehicleAnimation;
import com.lorsarel.gtanx.common.objects.effects.lavabubbles.LavaBubbles;
import com.lorsarel.gtanx.common.objects.effects.vehicles.BackVehicle;
import com.lorsarel.gtanx.common.objects.effects.vehicles.BackVehicleInterceptor;
import com.lorsarel.gtanx.common.objects.effects.vehicles.BackVehicleLander;
import com.lorsarel.gtanx.common.objects.effects.vehicles.BackVehicleStarship;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.obstacles.ObstaclePlatform;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.gtanx.renderer.CharacterDataBack;
import com.lorsarel.gtanx.renderer.CharacterDataBackVehicles;
import com.lorsarel.gtanx.renderer.CharacterDataLava;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSubimage;

import java.util.ArrayList;
import java.util.Random;

public class ObjectsInitializer {

    /**
     * Shared by every method here; because it has the same name as its type, the bare name
     * InitializationFactory inside methods means this field.
     */
    public InitializationFactory InitializationFactory;

    public ObjectsInitializer(InitializationFactory initFactory) {
        InitializationFactory = initFactory;
    }

    /**
     * Fills the battlefield in a fixed order: teleports, obstacles, background effects, bonuses,
     * then lava bubbles.
     */
    public void initGameObject() {

        BattleField bf = BattleField.getInstance();

        InitializationFactory initializationFactory = InitializationFactory;

        GameLevel levelData = initializationFactory.LevelData;

        // Teleports
        TeleportLevelObject[] telLevObj = levelData.Teleports;
        int telCount = telLevObj.length;

        TeleportObject[] teleports = new TeleportObject[telCount];
        for (int i = 0; i < telCount; i++)
            teleports[i] = initializationFactory.createTeleportObject(telLevObj[i]);

        bf.setTeleports(teleports);

        // Custom
        LevelObject[] objects = levelData.Custom;
        int count = objects.length;

        PlatformLevelObject[] platforms = levelData.Platforms;
        int plCount = platforms.length;

        EggLevelObject[] eggs = levelData.Eggs;
        int eggCount = eggs.length;

        boolean useFossil = levelData.Fossils.length > 0;


        // The obstacle array is laid out as custom, eggs, platforms, then the fossil slot. For
        // example, 4 custom, 2 eggs, 3 platforms and some fossils give 10 slots: 0-3 custom, 4-5
        // eggs, 6-8 platforms and 9 the fossil.
        Obstacle[] obstacles = new Obstacle[count + plCount + eggCount + (useFossil ? 1 : 0)];

        for (int i = 0; i < count; i++) {
            LevelObject lo = objects[i];
            Obstacle obstacle = initializationFactory.createObstacle(lo);
            obstacles[i] = obstacle;
        }

        int offset = count;

        for (int i = 0; i < eggCount; i++) {
            EggLevelObject elo = eggs[i];
            ObstacleEgg obstacle = initializationFactory.createEggObstacle(elo);
            obstacles[offset + i] = obstacle;
        }
        // offset now points at the first platform slot and is not advanced past the platforms, so
        // platform p sits at offset + p and the fossil at offset + plCount.
        offset += eggCount;

        for (int i = 0; i < plCount; i++) {
            PlatformLevelObject lo = platforms[i];
            ObstaclePlatform platform = initializationFactory.createPlatform(lo);
            obstacles[offset + i] = platform;
        }

        // Runs after every platform is in place, so each teleport can find its platform by
        // PlatformId.
        for (int j = 0; j < telCount; j++) {
            TeleportLevelObject telObj = telLevObj[j];
            int plId = telObj.PlatformId;
            // A PlatformId outside 0..plCount-1, such as -1, leaves that teleport unlinked. Inside
            // the range the cast holds, because those slots hold only createPlatform results.
            if (plId >= 0 && plId < plCount) {

                ObstaclePlatform platform = (ObstaclePlatform) obstacles[offset + plId];
                TeleportObject teleport = teleports[j];
                // The link goes both ways: the platform holds the teleport, and the teleport holds
                // the platform as its destination.
                platform.attachTeleport(teleport);
                teleport.attachDestination(platform);
            }
        }


        if (useFossil) {
            objects = levelData.Fossils;
            // Only one fossil entry becomes an obstacle; its index comes from the shared Random
            // with a bound of the fossil count, and the other entries are unused.
            int fossilId = Randomizer.nextInt(InitializationFactory.getRandom(), objects.length);
            LevelObject lo = objects[fossilId];
            Obstacle obstacle = InitializationFactory.createUndergroundBonusObstacle(lo);
            obstacles[offset + plCount] = obstacle;
        }

        bf.setObstacles(obstacles);

        // Background animations are made only when the background character data has been loaded.
        if (CharacterDataBack.Instance != null) {
            createBackAnimations(levelData);
        }

        // The background vehicle is made only when the resources loader reports background
        // vehicles.
        if (GeneralResourcesLoader.hasBackVehicles()) {
            createBackVehicle();
        }

        // Bonuses
        objects = levelData.Bonuses;
        // count is reused here and now means the number of bonus entries.
        count = objects.length;

        Bonus[] bonuses = new Bonus[count];

        for (int i = 0; i < count; i++) {
            LevelObject lo = objects[i];
            Bonus bonus = initializationFactory.createBonus(lo);
            bonuses[i] = bonus;
        }

        bf.setBonuses(bonuses);

        LavaBubbles[] lavaBubbles = createLavaBubbles(levelData);
        bf.setLavaBubbles(lavaBubbles);

    }

    /**
     * Makes one effect per Background entry. Levels whose BackAnimationsId is 3 also get a
     * LightningEffect, set up with the shared Random and the values 3000 and 6000.
     */
    private void createBackAnimations(GameLevel levelData) {
        LevelObject[] objects = levelData.Background;
        int count = objects.length;

        ArrayList<BackAnimationEffect> animations = new ArrayList<BackAnimationEffect>();

        for (int i = 0; i < count; i++) {
            LevelObject lo = objects[i];
            BackAnimationEffect backAnim = InitializationFactory.createBackgroundAnimation(lo);
            animations.add(backAnim);
        }

        if (levelData.BackAnimationsId == 3) {

            LightningEffect lightening = new LightningEffect();

            lightening.initBackAnimation(InitializationFactory.getRandom(), 3000, 6000);


            animations.add(lightening);
        }

        // The list is turned into an array sized to its contents before it goes to the
        // battlefield.
        BattleField.getInstance().setBackgroundAnimations(animations.toArray(new BackAnimationEffect[animations.size()]));
    }

    /**
     * Picks one of three ship types with the shared Random (bound 3): 0 gives an interceptor, 1 a
     * lander and any other value a starship. Each branch reads engine positions from sprites 1 and
     * up of its placement frame (23, 24 or 25) and skips sprite 0. frameId then selects that
     * ship's own frame (0, 1 or 2) for setData.
     */
    private void createBackVehicle() {
        int shipId = Randomizer.nextInt(InitializationFactory.getRandom(), 3);

        BackVehicle vehicle;
        AnimationEffect[] front;
        AnimationEffect[] back;
        int frameId;

        if (shipId == 0) {
            frameId = 0;
            GLSprite[] placements = CharacterDataBackVehicles.Instance.Frames[23].Sprites;

            GLSprite placement1 = placements[1];
            GLSprite placement2 = placements[2];

            BackVehicleAnimation engine1 = new BackVehicleAnimation(0, placement1.Left, placement1.Top, false, true);
            BackVehicleAnimation engine2 = new BackVehicleAnimation(0, placement2.Left, placement2.Top, false, true);

            front =  null;
            back =  new AnimationEffect[]{engine1, engine2};

            vehicle = new BackVehicleInterceptor();

        } else if (shipId == 1) {
            frameId = 1;
            GLSprite[] placements = CharacterDataBackVehicles.Instance.Frames[24].Sprites;

            GLSprite placement1 = placements[1];
            GLSprite placement2 = placements[2];
            GLSprite placement3 = placements[3];


            BackVehicleAnimation engine1 = new BackVehicleAnimation(1, placement1.Left, placement1.Top, false, true);
            BackVehicleAnimation engine2 = new BackVehicleAnimation(2, placement2.Left, placement2.Top, false, true);
            BackVehicleAnimation engine3 = new BackVehicleAnimation(2, placement3.Left, placement3.Top, false, true);

            front =  null;
            // The lander's back array lists the two type-2 engines before engine1, not in creation
            // order.
            back =  new AnimationEffect[]{engine2, engine3, engine1};

            vehicle = new BackVehicleLander();

        } else {
            frameId = 2;
            GLSprite[] placements = CharacterDataBackVehicles.Instance.Frames[25].Sprites;

            GLSprite placement1 = placements[1];
            GLSprite placement2 = placements[2];
            GLSprite placement3 = placements[3];


            BackVehicleAnimation engine1 = new BackVehicleAnimation(3, placement1.Left, placement1.Top, false, true);
            BackVehicleAnimation engine2 = new BackVehicleAnimation(4, placement2.Left, placement2.Top, false, true);
            BackVehicleAnimation engine3 = new BackVehicleAnimation(4, placement3.Left, placement3.Top, false, true);

            // Only the starship gets front engine effects; the other two ships pass null for
            // front.
            front =  new AnimationEffect[]{engine1};
            back =  new AnimationEffect[]{engine2, engine3};


            // The starship also takes the position of sprite 1 in frame 26 as its shot point.
            GLSprite shotPlacement = CharacterDataBackVehicles.Instance.Frames[26].Sprites[1];

            vehicle = new BackVehicleStarship(shotPlacement.Left, shotPlacement.Top);
        }

        vehicle.setData(InitializationFactory.getRandom(), CharacterDataBackVehicles.Instance.Frames[frameId], front, back);

        BattleField.getInstance().setBackgroundVehicle(vehicle);
    }

    /**
     * Splits the world width into equal zones and puts one bubble at a random x near the start of
     * each zone, at the lava's top edge. Example: bubble width 40 and world width 1200 give count
     * = 2400 / 120 = 20 and zoneLen = 1199 / 20 + 1 = 60 (the width divided by count, rounded up),
     * so genLen = 20. In the first zone, dx = 1160 and len = 20, so the x offset is drawn with
     * bound 20 + 20 = 40.
     */
    private LavaBubbles[] createLavaBubbles(GameLevel levelData) {
        GLSubimage sub = CharacterDataLava.Instance.Frames[3].Sprites[0].Subimage;
        int width = (int) sub.Width;

        int duration = CharacterDataLava.Instance.Animations[0].Length;
        // dur is half the first lava animation's length; each bubble's duration is dur plus a
        // random extra drawn with bound dur, so bubbles do not pulse in step.
        int dur = duration >> 1;

        int worldWidth = levelData.WorldWidth;

        Lava lava = BattleField.getInstance().Lava;
        float lavaTopY = levelData.WorldHeight + lava.Offset / 2;

        int count = (worldWidth * 2) / (width * 3);

        int zoneLen = (worldWidth - 1) / count + 1;
        int genLen = zoneLen - width;

        LavaBubbles[] lavaBubbles = new LavaBubbles[count];

        Random rnd = InitializationFactory.getRandom();

        int startX = 0;
        for (int i = 0; i < count; i++) {

            // Near the right edge, startX + width can pass worldWidth and make dx negative; taking
            // its absolute value keeps the bound for nextInt from going negative.
            int dx = worldWidth - startX - width;
            if (dx < 0) dx = -dx;
            int len = Math.min(genLen, dx);
            int newX = startX + Randomizer.nextInt(rnd, len + width / 2);

            int newDur = dur + Randomizer.nextInt(rnd, dur);
            // The start time is drawn with bound newDur, so each bubble begins at a different
            // point in its own cycle.
            int startTime = Randomizer.nextInt(rnd, newDur);

            lavaBubbles[i] = new LavaBubbles(newX, lavaTopY, startTime, newDur);

            startX += zoneLen;
        }

        return lavaBubbles;
    }


    /**
     * Makes one RealShot per Weapons entry and adds it through addShot, so mines join the
     * battlefield's shots instead of replacing an array.
     */
    public void initMines() {

        BattleField bf = BattleField.getInstance();
        InitializationFactory initializationFactory = InitializationFactory;

        LevelObject[] objects = initializationFactory.LevelData.Weapons;
        int count = objects.length;

        for (int i = 0; i < count; i++) {
            LevelObject lo = objects[i];
            RealShot shot = initializationFactory.createMine(lo);
            bf.addShot(shot);
        }
    }

    /**
     * Makes one warrior per spawn point and adds a boss from the first Boss entry, if there is
     * one. The boss index is the warrior count at that point. It then turns every warrior to face
     * the avatar and hands the array and the avatar index to the battlefield.
     */
    public void initTanx(GameScript script, Weaponry avatarWeaponry) {

        BattleField bf = BattleField.getInstance();

        int count = InitializationFactory.getSpawnPointsCount();

        ArrayList<Warrior> warriors = new ArrayList<Warrior>(count);

        int avatar = -1;

        for (int i = 0; i < count; i++) {
            Warrior tank = InitializationFactory.createWarrior(i, script, avatarWeaponry);
            warriors.add(tank);

            // type 2 is the player's avatar, which must be the first warrior
            if (tank.Type == 2) {
                avatar = warriors.size() - 1;
                // Any type-2 warrior at an index other than 0 throws. A spawn set must yield a
                // type-2 warrior, or avatar stays -1 and the get on that index below throws.
                if (avatar != 0) throw new RuntimeException();
            }

        }

        LevelObject[] objects = InitializationFactory.LevelData.Boss;

        if (objects.length > 0) {
            BossWarrior boss = InitializationFactory.createBoss(warriors.size(), objects[0]);
            warriors.add(boss);
        }

        float pX = warriors.get(avatar).WarriorBody.Position.X;

        int length = warriors.size();

        for (int i = 0; i < length; i++) {
            Warrior warrior = warriors.get(i);
            // The direction is +1 when the distance helper returns zero or more from the warrior's
            // x to the avatar's x, and -1 otherwise.
            warrior.setDirectionX(DistanceHelper.getDirectionDistance(warrior.WarriorBody.Position.X, pX) >= 0.0f ? 1 : -1);
        }

        bf.setWarriors(warriors.toArray(new Warrior[length]), avatar);
    }
}
