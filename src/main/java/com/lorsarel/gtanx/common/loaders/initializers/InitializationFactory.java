/*
 * Builds the runtime objects of a level from its templates: obstacles, platforms, eggs, mines,
 * teleports, warriors, a boss, background animations, sky explosions, tutorial flags and drone
 * bodies. Most creators look up a template in GameObjects.Instance.GameObjects by the level
 * object's GameObjectId, cast it to the subtype they expect, and register a body with Physics.
 * Obstacles are then initialized with visual, life, money and a random value, and charged through
 * BulletLogic when the template has an Explosion. Warriors pass through createWarrior_internal and
 * initTank, and createWarrior then places them from LevelData.SpawnPoints. One shared Random
 * supplies every random offset and animation phase used here.
 */
package com.lorsarel.gtanx.common.loaders.initializers;

import com.lorsarel.gtanx.common.ai.data.AIBotCharacter;
import com.lorsarel.gtanx.common.ai.data.AIBotsData;
import com.lorsarel.gtanx.common.data.GameObjects;
import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.interfaces.listeners.IWarriorStateListener;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRendererListener;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevel;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObject;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectAnimation;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBackground;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBoss;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectCrystal;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectCustom;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectEgg;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectGroupBack;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectMine;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectPanel;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectPlatform;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectTeleport;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectUnderground;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectUndergroundBonus;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.EggLevelObject;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.LevelObject;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.PlatformLevelObject;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.TeleportLevelObject;
import com.lorsarel.gtanx.common.logic.AILogic;
import com.lorsarel.gtanx.common.logic.BulletLogic;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.logic.gamescripts.GameScript;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.TeleportObject;
import com.lorsarel.gtanx.common.objects.ammo.real.DroneObject;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.effects.back.BackAnimationEffect;
import com.lorsarel.gtanx.common.objects.effects.back.BackGroupAnimationEffect;
import com.lorsarel.gtanx.common.objects.effects.back.PlatformFire;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.init.GarageTank;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.init.TankVitals;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.objects.obstacles.BossWarriorCannon;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleCrystal;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.obstacles.ObstaclePanel;
import com.lorsarel.gtanx.common.objects.obstacles.ObstaclePlatform;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleUnderground;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleUndergroundBonus;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;
import com.lorsarel.gtanx.common.objects.units.CannonComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.ComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.HiverComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.KamikazeComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.MeatComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.PlayerWarrior;
import com.lorsarel.gtanx.common.objects.units.TankComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.VerticalComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.TankDefaultWeapon;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.ObstacleVisual;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLSprite;

import java.util.Random;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.MathHelper;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.StaticBox;

public class InitializationFactory {
	/**
	 * Turn count given to weapon eggs made by createEgg, in place of the per-level Turns that
	 * createEggObstacle reads from the level object.
	 */
	private static final int BOSS_EGG_TURNS = 3;
	
    public final static int TANK_HELMET_ID = 0;
    public final static int TANK_TRAIN_ID = 1;
    public final static int TANK_WHEEL_ID = 2;
    public final static int TANK_CRUSADER_ID = 3;
    public final static int TANK_HEDONIST_ID = 4;
    
    /**
     * Set only through setEggCreationListener; createEggWarrior and createAlienWarrior call it, so
     * it must be set before either is used.
     */
    private IGameRendererListener rendererListener;
	
	/**
	 * Supplies SpawnPoints for warrior placement, and SkyExplosion and MeteorsDelay for
	 * createSkyExplosion.
	 */
	public GameLevel LevelData;
	
	private Physics physics;
	private BulletLogic bulletLogic;
	protected AILogic aiLogic;
	public BonusFactory BonusFactory;
	private IWarriorStateListener warStateListener;
	/**
	 * Shared by every random choice here: obstacle init values, bonus weapon pairs, spawn offsets
	 * and animation start phases; getRandom returns the same instance.
	 */
	public Random random;
	
	public InitializationFactory(GameLevel levelData, Physics physics, BulletLogic bulletLogic, 
			AILogic aiLogic, BonusFactory bonusFactory, IWarriorStateListener warStateListener)
	{
		LevelData = levelData;
		this.physics = physics;
		this.bulletLogic = bulletLogic;
		this.aiLogic = aiLogic;
		this.BonusFactory = bonusFactory;
		this.warStateListener = warStateListener;
		
		random = new Random();
	}

	public void setEggCreationListener(IGameRendererListener listener) {
		rendererListener = listener;
	}

	/**
	 * Dispatches on the template type (0 underground, 10 crystal, 12 panel) and throws on any
	 * other. The helper only builds and registers the body, and the shared initialize and charge
	 * steps run here afterwards.
	 */
	public final Obstacle createObstacle(LevelObject lo) {
    	GameObjectCustom goc = (GameObjectCustom)GameObjects.Instance.GameObjects[lo.GameObjectId];
    	int type = goc.getType();
    	
    	Obstacle obstacle;

    	switch (type) {
	    	case 0:
	    		obstacle  = createUndergroundObstacle(lo, goc);
	    		break;
	    		
	    	case 10:
	    		obstacle  = createCrystalObstacle(lo, goc);
	    		break;
	    		
	    	case 12:
	    		obstacle  = createPanelObstacle(lo, goc);
	    		break;

	    	default:
	    		throw new RuntimeException("Not supported game objects type! " + type);
    	}
    	
    	// The last argument is drawn from the shared Random through Randomizer with bound 1000.
    	obstacle.initialize(goc.Visual, goc.Life, goc.Money, Randomizer.nextInt(random, 1000));
    	
    	// Only templates that define an Explosion are charged; the others are left uncharged.
    	if (goc.Explosion != null) {
    		obstacle.charge(goc.Explosion, bulletLogic);
    	}
    	
    	return obstacle;
    }
	
	/******************************************************************
	 * Platform obstacle
	 */
	
	public final ObstaclePlatform createPlatform(PlatformLevelObject plo) {
		// The body takes its size from the template, but initialize receives the level object's
		// Life while initPlatform receives the template's Life. Two back fire effects are attached
		// to the body: sprites 1 and 2 of frame 307, the second flipped.
		GameObject go = GameObjects.Instance.GameObjects[plo.GameObjectId];
		
		GameObjectPlatform gop = (GameObjectPlatform)go;
		
		ObstaclePlatform obstacle = new ObstaclePlatform();
		physics.addPlatformObstacle(obstacle, plo.X, plo.Y,
				gop.Width, gop.Height);
		obstacle.initPlatform(gop.Life, plo.PlatformData);
		
		obstacle.initialize(go.Visual, plo.Life, gop.Money, Randomizer.nextInt(random, 1000));
		
		if (gop.Explosion != null) {
			obstacle.charge(gop.Explosion, bulletLogic);
		}
		
		GLSprite[] sprites = (CharacterDataGame.Instance.Frames[307]).Sprites;
		
		createPlatformFire(obstacle.ObstacleBody, sprites[1], 0, 0, false);
		createPlatformFire(obstacle.ObstacleBody, sprites[2], 0, 0, true);
		
		return obstacle;
	}
	
	/******************************************************************
	 * Static obstacle
	 */
	
	private Obstacle createUndergroundObstacle(LevelObject lo, GameObject go)
	{
		// Only creates and registers the body from template mass and shape points plus the level
		// object's rotation; createObstacle finishes initialization.
		GameObjectUnderground gou = (GameObjectUnderground)go;
	    
	    ObstacleUnderground obstacle = new ObstacleUnderground();
	    physics.addUndergroundObstacle(obstacle, lo.X, lo.Y, gou.Mass, lo.Rotation,
	    		gou.ShapePoints);
	    
	    return obstacle;
	}
	
	public final Obstacle createUndergroundBonusObstacle(LevelObject lo) {
    	// Unlike createObstacle, this creator initializes and charges the obstacle itself, since
    	// it is called directly rather than through the type dispatch.
    	GameObjectUndergroundBonus goub = (GameObjectUndergroundBonus)GameObjects.Instance.GameObjects[lo.GameObjectId];
    	
    	byte[] weaponry = goub.Weaponry;
    	
    	// The Weaponry bytes are read as pairs, and one pair is picked at random. With length 6
    	// the bound is 3, and a draw of 2 gives offset 4, so bytes 4 and 5 are passed to the
    	// constructor. With an odd length, integer division leaves the last byte out of every
    	// pair.
    	int weaponOffset = Randomizer.nextInt(random, weaponry.length / 2) * 2;
    	
    	ObstacleUndergroundBonus obstacle = new ObstacleUndergroundBonus(
    			weaponry[weaponOffset + 0], weaponry[weaponOffset + 1]);
	    physics.addUndergroundObstacle(obstacle, lo.X, lo.Y, 
	    		goub.Mass, lo.Rotation,
	    		goub.ShapePoints);
    	obstacle.initialize(goub.Visual, goub.Life, goub.Money, Randomizer.nextInt(random, 1000));
    	
    	if (goub.Explosion != null) {
    		obstacle.charge(goub.Explosion, bulletLogic);
    	}
    	
    	return obstacle;
    }
	
	private Obstacle createCrystalObstacle(LevelObject lo, GameObject go)
    {
    	// Builds a round body with the template's mass and Radius; createObstacle finishes
    	// initialization.
    	GameObjectCrystal goc = (GameObjectCrystal)go;
	    
	    ObstacleCrystal obstacle = new ObstacleCrystal();
	    physics.addCrystalObstacle(obstacle, lo.X, lo.Y, 
	    		goc.Mass, goc.Radius);
	    
	    return obstacle;
    }
	
	private Obstacle createPanelObstacle(LevelObject lo, GameObject go)
    {
    	GameObjectPanel gop = (GameObjectPanel)go;
    	
	    ObstaclePanel obstacle = new ObstaclePanel(gop.Flip);
	    
	    // A flipped panel is shifted right by ShapePoints[2] plus one; with lo.X 100 and
	    // ShapePoints[2] 40, x becomes 141. The shifted x also positions the fire effects, so they
	    // stay with the body.
	    float x = lo.X;
	    if (gop.Flip) {
	    	x += gop.ShapePoints[2] + 1.0f;
	    }
	    
	    float y = lo.Y;
	    physics.addPanelObstacle(obstacle, x, y, 
	    		gop.ShapePoints, gop.Flip);
	    
	    // Only engine panels get effects and an initPanel call: three fires from sprites 1 to 3 of
	    // frame 321, added to the battle field and also handed to the panel.
	    if (gop.UseEngine) {
	    	GLSprite[] sprites = (CharacterDataGame.Instance.Frames[321]).Sprites;
	    	
	    	AnimationEffect[] effects = new AnimationEffect[] {
	    		createPanelFire(sprites[1], x, y),
	    		createPanelFire(sprites[2], x, y),
	    		createPanelFire(sprites[3], x, y)	    		
	    	};
	    	
	    	obstacle.initPanel(effects, true);
	    }
	    
	    return obstacle;
    }
	
	/******************************************************************
	 * Egg obstacle
	 */

	public ObstacleEgg createEggObstacle(EggLevelObject elo) {
		// Turns and the Sleep flag come from the level object and the radius from the template's
		// MaxRadius. The fourth constructor argument is 0 here, whereas createEgg passes the
		// weapon's shot speed.
		GameObject go = GameObjects.Instance.GameObjects[elo.GameObjectId];
		
		GameObjectEgg goe = (GameObjectEgg)go;
		
		ObstacleEgg obstacle = new ObstacleEgg(goe, elo.Turns, goe.MaxRadius, 0,
				physics.MeterLength);
		physics.addEggObject(obstacle, elo.X, elo.Y, 
				goe.MaxRadius, goe.Mass, elo.Sleep);
		
		obstacle.initialize(goe.Visual, goe.Life, goe.Money, Randomizer.nextInt(random, 1000));
		
		if (goe.Explosion != null) {
			obstacle.charge(goe.Explosion, bulletLogic);
		}
		
		return obstacle;
	}
	
	/*****************************
	 * Bonus object
	 */
	
	public final Bonus createBonus(LevelObject lo)
	{
		return BonusFactory.createBonus(lo);
	}
	
	public RealShot createMine(LevelObject lo) {
		// The mine's weapon is resolved from the template's Weapon id, and BulletLogic creates the
		// mine at the level position and rotation. It does not get the obstacle initialize or
		// charge steps.
		GameObject go = GameObjects.Instance.GameObjects[lo.GameObjectId];
		
		GameObjectMine mine = (GameObjectMine)go;
		
		Weapon weapon = WeaponManager.getWeapon(mine.Weapon);
		
		return bulletLogic.createWorldMine(weapon, lo.X, lo.Y, lo.Rotation);
	}
	/*****************************
	 * Teleports
	 */
	
	public final TeleportObject createTeleportObject(TeleportLevelObject tlo)
	{
		// Combines the template's visual, destination animation, radius and spin with the level
		// object's source and destination coordinates; no physics call is made here.
		GameObjectTeleport tgo = (GameObjectTeleport)GameObjects.Instance.GameObjects[tlo.GameObjectId];
		
		return new TeleportObject(
				tgo.Visual,
				tgo.DestAnim,
				tgo.Radius,
				tlo.X,
				tlo.Y,
				tlo.DestinationX,
				tlo.DestinationY,
				tgo.Spin);
	}
	
	/*****************************
	 * Warriors
	 */
	public final int getSpawnPointsCount() {
		// SpawnPoints holds five shorts per point: left, right, player id, platform index and
		// fixed Y, as read by createWarrior and spawnTank. The count floors, so a length of 12
		// gives 2.
		return (LevelData.SpawnPoints.length / 5);
	}
	
	public Warrior createWarrior(int pos, GameScript script, Weaponry avatarWeaponry) {
		// A player id of 0 selects the player branch of createWarrior_internal; any other value is
		// a bot id plus one.
		int playerId = LevelData.SpawnPoints[pos * 5 + 2];
		
		Warrior warrior = createWarrior_internal(pos, playerId, script, avatarWeaponry);
		
		spawnTank(warrior, pos);
		
		return warrior;
	}
	
	public BossWarrior createBoss(int pos, LevelObject lo) {
		// Boss
		GameObjectBoss gob = (GameObjectBoss)GameObjects.Instance.GameObjects[lo.GameObjectId];
		
		// BotId in the boss template is one-based, so 1 selects Characters[0].
		int botId = gob.BotId - 1;
		AIBotCharacter bot = AIBotsData.Instance.Characters[botId];
		int tankId = bot.TankId;
		
		BossWarrior boss = new BossWarrior(gob, pos);
		boss.initAI(bot, aiLogic);
		
		Weaponry weaponry = WeaponManager.Instance.createBotWeaponry(
				boss.BotData.Weapons);
		TanxMatter tankMatter = ObjectsDataManager.getTank(tankId);
		TankVitals vitals = tankMatter.createTankVitals();
		
		boss.setWeaponry(weaponry);
		boss.initBase(tankMatter, vitals, random);
		
		// Finds the largest distance from the origin among the template's x,y shape point pairs.
		// Squared values are compared and sqrt is taken once after the loop. For points (3,4) and
		// (6,8) the squares are 25 and 100, so maxRadius is 10.
		float maxRadius = 0;
		{
			float[] points = gob.ShapePoints;
			int len = points.length;
			float radius = 0;
			for (int i = 0; i < len; i+=2) {
				float dx = points[i];
				float dy = points[i + 1];
				float r = dx * dx + dy * dy;
				
				if (r > radius) {
					radius = r;
				}
			}
			
			maxRadius = MathNative.sqrt(radius);
		}
		// Continuing the example, W2 becomes 20/3, about 6.67, while H2 and VisualRadius become 10
		// plus the barrel width.
		float r = (maxRadius * 2f) / 3f;
		float h = maxRadius + tankMatter.Barrel.Width;
		
		boss.W2 = r;
		boss.H2 = h;
		boss.VisualRadius = h;
		
		// boss.WarriorBody, which the fire effects below attach to, is read only after this call.
		physics.createWorldBoss(boss, gob, lo.X, lo.Y);
		
		for (BossWarriorCannon cannon : boss.Cannons) {
			// Each cannon gets visual -1, the template's CannonHealth and the boss template's
			// Money.
			cannon.initialize(-1, gob.CannonHealth, gob.Money, 0);
		}
		
		boss.setListeners(bulletLogic, warStateListener);
		
		// The boss fires use sprites 0 and 1 of frame 297, shifted by the obstacle visual's draw
		// offset so they line up with the drawn boss.
		ObstacleVisual visual = EffectManager.getObstacleVisuals(gob.Visual);
		
		GLSprite[] sprites = (CharacterDataGame.Instance.Frames[297]).Sprites;
		createPlatformFire(boss.WarriorBody, sprites[0], 
				visual.DrawOffsetX, visual.DrawOffsetY, false);
		createPlatformFire(boss.WarriorBody, sprites[1], 
				visual.DrawOffsetX, visual.DrawOffsetY, true);
		
		return boss;
	}
	
	/**
	 * Attaches looping animation 12 to a body at the sprite's offset, starting at a random point
	 * within the animation length so several fires do not pulse together. It is registered as a
	 * back effect on the BattleField singleton and not returned.
	 */
	private void createPlatformFire(Body body, GLSprite sprite, float dx, float dy, boolean flip) {
		int duration = (CharacterDataGame.Instance.Animations[12]).Length;
		PlatformFire fire = new PlatformFire(12, 
				Randomizer.nextInt(random, duration),
				body, 
				sprite.Left + dx, sprite.Top + dy, flip);
		
		BattleField battleField = BattleField.getInstance();
		battleField.addBackEffect(fire);
	}
	
	/**
	 * Places animation 33 at the sprite offset plus the panel position, with a random starting
	 * Time within its length. It is added to the battle effects and also returned so the panel can
	 * hold it.
	 */
	private AnimationEffect createPanelFire(GLSprite sprite, 
			float x, float y) {
		int duration = (CharacterDataGame.Instance.Animations[33]).Length;
		AnimationEffect fire = new AnimationEffect(33, 
				sprite.Left + x,
				sprite.Top + y,
				false, true);
		fire.Time = Randomizer.nextInt(random, duration);
		
		BattleField battleField = BattleField.getInstance();
		battleField.addBattleEffect(fire);
		
		return fire;
	}
	
	public Warrior createEggWarrior(int pos, int botId, float x, float y) {
		// botId is passed straight through as the player id, so it follows the one-based bot
		// numbering. initialize then runs once more after the call inside createWarrior_internal,
		// and the warrior is placed at the given coordinates rather than at a spawn point.
		Warrior warrior = createWarrior_internal(pos, botId, null, null);
		warrior.initialize();
		warrior.place(x, y);
		
		rendererListener.onWarriorCreated(warrior);
		
		return warrior;
	}
	
	public Warrior createAlienWarrior(int id, int botId, float x, float y)
	{
		// Takes a zero-based bot id and adds one, so id 0 selects Characters[0] rather than the
		// player branch.
		Warrior warrior = createWarrior_internal(id, botId + 1, null, null);
		warrior.initialize();
		warrior.place(x, y);
		
		rendererListener.onWarriorCreated(warrior);
		
		return warrior;
	}
	
	/**
	 * Only the player branch reads script: the garage tank chosen by the script supplies the tank
	 * and merges its vitals. Weaponry comes from avatarWeaponry when given, otherwise from the
	 * garage default weapon plus the script's predefined weapons. Bots take their tank and weapons
	 * from AIBotCharacter.
	 */
	public Warrior createWarrior_internal(int pos, int playerId, GameScript script, Weaponry avatarWeaponry) {
		boolean isPlayer = (playerId == 0);
		
		TanxMatter tankMatter;
		TankVitals vitals;
		Warrior warrior;
		Weaponry weaponry;
		if (isPlayer) {
			int tankId= script.getTankPos();
			GarageTank garageTank= ObjectsDataManager.getGarageTank(tankId);
			tankMatter = ObjectsDataManager.getTank(garageTank.TankPos);
			vitals = tankMatter.createTankVitals();
			garageTank.mergeVitals(vitals);
			
			warrior = new PlayerWarrior(pos);
			
			if (avatarWeaponry != null) {
				weaponry = avatarWeaponry;				
			} else {
				// Create default weapon
				TankDefaultWeapon defaultWeapon = WeaponManager.getDefaultWeapon(garageTank.DefaultWeapon);
				
				// Create weapons from script
				int[] scriptWeapons = script.getPredefinedWeapons();
				
				weaponry = WeaponManager.Instance.createPlayerWeaponry(
						defaultWeapon.WeaponId, scriptWeapons, vitals);
			}
		} else {
			int botId = playerId - 1;
			AIBotCharacter bot = AIBotsData.Instance.Characters[botId];
			tankMatter = ObjectsDataManager.getTank(bot.TankId);
			vitals = tankMatter.createTankVitals();
			
			ComputerWarrior comp;
			// The tank's Type selects the bot class: 0 tank, 1 cannon, 2 kamikaze, 3 vertical, 4
			// hiver, 6 meat; 5 and other values throw.
			switch (tankMatter.Type) {
				case 0:
					comp = new TankComputerWarrior(pos);
					break;
					
				case 1:
					comp = new CannonComputerWarrior(pos);
					break;
			
				case 2:
					comp = new KamikazeComputerWarrior(pos);
					break;
					
				case 3:
					comp = new VerticalComputerWarrior(pos);
					break;
					
				case 4:
					comp = new HiverComputerWarrior(pos);
					break;
					
				case 6:
					comp = new MeatComputerWarrior(pos);
					break;
					
				default:
					throw new RuntimeException("Not supported");
			}

			comp.initAI(bot, aiLogic);
			
			warrior = comp;
			weaponry = WeaponManager.Instance.createBotWeaponry(
					comp.BotData.Weapons);
		}
		
		warrior.setWeaponry(weaponry);
		initTank(warrior, tankMatter, vitals, warStateListener);
		
		// The script adjusts the player's life only after initTank has applied the base vitals, so
		// the script's values are applied on top of them.
		if (isPlayer) {
			script.prepareWarriorLife(warrior);
		}
		
		warrior.initialize();
		return warrior;
	}
	
	private void initTank(Warrior warrior, TanxMatter tankMatter, TankVitals vitals, IWarriorStateListener warStateListener)
	{
		// Base data is set first, then the physics body is created from the same tank data, then
		// the bullet and state listeners are attached.
		warrior.initBase(tankMatter, vitals, random);
		physics.createWorldTank(warrior, tankMatter);
		
		warrior.setListeners(bulletLogic, warStateListener);
	}
	
	private void spawnTank(Warrior warrior, int id) {
		// Tries three placements in turn. A platform index of zero or more picks the platformId-th
		// obstacle of Type 2 in BattleField order and puts the warrior on its top edge, with X
		// relative to the platform centre. A freezeY of zero or more uses absolute X and that Y.
		// Otherwise X wraps to the landscape width and Y comes from the land height.
		short[] spawnPoints = LevelData.SpawnPoints;
		
		int pos = id * 5;
		if (pos >= spawnPoints.length) {
			throw new RuntimeException("Not enought spawn points are available!");
		}
		
		int left = spawnPoints[pos + 0];
		int right = spawnPoints[pos + 1];
		int platformId = spawnPoints[pos + 3];
		int freezeY = spawnPoints[pos + 4];
		
		// W2 acts as the half-width, truncated to int for the margin arithmetic.
		int objW2 = (int)(warrior.W2);
		
		if (platformId >= 0) {
			int plId = 0;
			for (Obstacle obstacle : BattleField.getInstance().Obstacles) {
				if (obstacle.Type == 2) {
					if (plId == platformId) {
						ObstaclePlatform platform = (ObstaclePlatform)obstacle;
						Vector2f pos2 = platform.ObstacleBody.Position;
						StaticBox box = (StaticBox)platform.ObstacleBody.Shape;
						int placeX = getRandomPosX(left, right, objW2);
						warrior.place(placeX + pos2.X, 
								pos2.Y - (box.Height / 2.0f));
						
						// If no Type 2 obstacle matches platformId, the loop ends without
						// returning and the warrior falls through to landscape placement.
						return;
					}
					
					plId += 1;
				}
			}
			
		} else if (freezeY >= 0) {
			int placeX = getRandomPosX(left, right, objW2);
			
			warrior.place(placeX, freezeY);
			return;
		}
		
		int placeX = getRandomPosX(left, right, objW2);
		placeX = DistanceHelper.getX(placeX, 
				Landscape.getInstance().getWidth());
		
		int tandY = MathHelper.getLandTeleportationY(
				placeX, 0, warrior.WarriorBody);
		warrior.place(placeX, tandY);
	}
	
	/**
	 * Keeps the whole tank inside [left, right]. With left 100, right 300 and objW2 20, len is 160
	 * and X falls between 120 and 279. When the range is too narrow it centres instead: with right
	 * 120, len is -20 and X is 100 + 20 - 10 = 110, the midpoint.
	 */
	private int getRandomPosX(int left, int right, int objW2) {
		int len = (right - left) - (objW2 * 2);
		int i;
		
		if (len <= 0) {
			i = left + objW2 + (len / 2);
		} else {
			int offset = Randomizer.nextInt(random, len);
			i = left + objW2 + offset;
		}
		
		return i;
	}
	
	/*************************************************
	 * Background
	 */
	
	public final BackAnimationEffect createBackgroundAnimation(LevelObject lo) {
		// Type 4 builds a single background animation and type 5 a group of them; any other type
		// throws. Both take their delay range and flip from the template.
		GameObjectAnimation go = (GameObjectAnimation)GameObjects.Instance.GameObjects[lo.GameObjectId];
		
		int type = go.getType();
		
		BackAnimationEffect effect;
		if (type == 4) {
			GameObjectBackground gob = (GameObjectBackground)go;
			
			effect = new BackAnimationEffect(gob.AnimationId, lo.X, lo.Y, go.Flip);
		} else if (type == 5) {
			GameObjectGroupBack gogb = (GameObjectGroupBack)go;
			
			effect = new BackGroupAnimationEffect(gogb.Animations, lo.X, lo.Y, go.Flip);
		} else {
			throw new RuntimeException("Not supported");
		}
																	
		effect.initBackAnimation(
				random,
				go.MinDelay, go.MaxDelay);
		return effect;
	}
	
	/********************************************
	 * Weapon obstacle
	 */
	public static GameObjectEgg getWeaponEgg() {
		// The weapon egg template is always the first entry of GameEggs.
		return (GameObjectEgg)GameObjects.Instance.GameEggs[0];
	}
	
	public final ObstacleEgg createEgg(PowderWeapon weapon, float x, float y) {
		// Unlike level eggs, this uses BaseRadius, BOSS_EGG_TURNS turns and the weapon's maximum
		// shot speed, and it is set waiting before its body is registered, never sleeping.
		GameObjectEgg goe = getWeaponEgg();
		ObstacleEgg obstacle = new ObstacleEgg(goe, BOSS_EGG_TURNS, goe.BaseRadius, weapon.ShotPhysics.MaxSpeed,
				physics.MeterLength);
		obstacle.makeWaiting();
		physics.addEggObject(obstacle, x, y, 
				goe.BaseRadius, goe.Mass, false);
		
		obstacle.initialize(goe.Visual, goe.Life, goe.Money, Randomizer.nextInt(random, 1000));
		
		if (goe.Explosion != null) {
			obstacle.charge(goe.Explosion, bulletLogic);
		}
		
		return obstacle;
	}
	
	/********************************************
	 * Sky explosion
	 */
	
	public final boolean createSkyExplosion(int turns) {
		// Fires only when the level defines a sky explosion id of zero or more and turns has
		// reached MeteorsDelay. The return value tells the caller whether an explosion was added.
		int expId = LevelData.SkyExplosion;
		if (expId >= 0 && turns >= LevelData.MeteorsDelay) {
			ExplosionType expType = WeaponManager.Instance.getExplosionType(expId);
			RealExplosion explosion = expType.createExplosion(null);
			explosion.initialize(null, bulletLogic, null, 0);
			
			BattleField battleField = BattleField.getInstance();
			battleField.addExplosion(explosion);
			
			return true;
		}
		return false;
	}
	
	public final Random getRandom() {
		return random;
	}
	
	/********************************************
	 * Tutorial
	 */
	
	public final Body createTutorialFlag(LevelObject lo, int width, float height) {
		// The flag body is registered at the level position with the given size, and 1.0f as the
		// final argument.
		return physics.addTutorialFlagObstacle(lo.X, lo.Y, width, height, 1.0f);
	}
	
	/**
	 * Registers the drone's body, then sets a horizontal speed of dir times 50, so dir -1 gives
	 * -50; the same drone is returned.
	 */
	public final DroneObject createDroneBody(DroneObject drone, 
			float x, float y, int dir) {
		physics.addDroneObject(drone, x, y);
		drone.ShotBody.setVelocity(dir * 50, 0);
		
		return drone;
	}
}
