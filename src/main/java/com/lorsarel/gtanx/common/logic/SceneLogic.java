/*
 * Builds and runs one battle scene. initialize creates the physics world, the pseudo-physics, the
 * logic helpers and the initialization factory, in an order where each piece is built before the
 * pieces that take it. update then advances them each frame, with physics steps scaled by
 * SPEED_BOOST. onNextRound and onNextTurn move per-round state forward, such as wind, sky
 * explosions and bonus spawning. Bonus drop turns are drawn with the factory's random source, so
 * initialize must run before onNextTurn.
 */
package com.lorsarel.gtanx.common.logic;

import additional.common.utility.Point;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.interfaces.listeners.IWarriorStateListener;
import com.lorsarel.gtanx.common.loaders.initializers.BonusFactory;
import com.lorsarel.gtanx.common.loaders.initializers.InitializationFactory;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevel;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevelBonusData;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.effects.battle.TankDust;
import com.lorsarel.gtanx.common.renderer.TankArrow;

public class SceneLogic {

	/**
	 * Multiplier on frame time for physics, pseudo-physics and land; for example, 50 ms becomes 50
	 * * 1.6 / 1000 = 0.08 s.
	 */
	private static final float SPEED_BOOST = 1.6f;
	
	
	// game logic
	public float Time;
	
	public WarriorLogic WarLogicInstance;
	public Physics PhysicsInstance;
	public InitializationFactory InitFactory;
	public TankArrow TankArrow;


	private GameLevelBonusData bonusData;
	
	/**
	 * Both start at -1. bonusTurn counts the turns since the last successful spawn, and
	 * bonusDropTurn is the count at which a spawn is attempted.
	 */
	private int bonusTurn, bonusDropTurn;
	/**
	 * Rounds in a row without a sky explosion; it is passed to createSkyExplosion and returns to 0
	 * once one is created.
	 */
	private int skyExplosionDelay;
	
	private PseudoPhysics pseudoPhysics;
	private EffectsLogic effectsLogic;
	private ObstacleLogic obstacleLogic;
	private LandLogic landLogic;
	private BulletFactory bulletFactory;
	private BulletLogic bulletLogic;

	
	public SceneLogic() {
		this.bonusTurn = this.bonusDropTurn = -1;
	}
	
	// initializations
	public void initialize(GameLevel data, GameLevelBonusData bonusData, 
			IWarriorStateListener stateListener) {
		
		this.bonusData = bonusData;
		
		// physics
		this.PhysicsInstance = Physics.initPhysics(
				data.WorldWidth, data.WorldHeight, data.CellWidth);
		
		// Must come after initPhysics, because createPhysics reads the weapons gravity and meter
		// length from Physics.Instance.
		this.pseudoPhysics = PseudoPhysics.createPhysics();
		
		// effects logic
		this.effectsLogic = new EffectsLogic();
				
		// other logic
		this.WarLogicInstance = new WarriorLogic();

		final float verticalGravity = this.PhysicsInstance.ObjectsGravity;
		
		this.bulletFactory = new BulletFactory();	
		this.bulletLogic = new BulletLogic(this.WarLogicInstance, 
				this.bulletFactory, this.PhysicsInstance);
		
		this.landLogic = new LandLogic(verticalGravity);	
		this.obstacleLogic = new ObstacleLogic();
		
		
		BonusFactory bonusFactory = new BonusFactory(
				this.bulletLogic, this.PhysicsInstance);
		
		AILogic aiLogic = new AILogic(
				this.bulletLogic, this.PhysicsInstance, this.bulletFactory);
		
		// initialization factory
		this.InitFactory = new InitializationFactory(
				data, this.PhysicsInstance, this.bulletLogic, aiLogic,
				bonusFactory, stateListener);
		
		// bullet factory
		this.bulletFactory.initialize(this.bulletLogic, this.InitFactory); 
				
		// tank dust battle effect
		TankDust tankDust = new TankDust(this.WarLogicInstance);
		BattleField.getInstance().addBattleEffect(tankDust);
		
		// other
		this.TankArrow = new TankArrow();
		
		// bonus generation
		this.setBonusDropTurn();
	}
	
	/**
	 * deltaTime is in milliseconds. When fullUpdate is false, only physics, pseudo-physics and
	 * bullets advance; effects, obstacles, warriors, land and Time stay where they are.
	 */
	public final void update(int deltaTime, boolean fullUpdate) {
		final float deltaSeconds = deltaTime / 1000.0f;
		
		float physicsDeltaSeconds = (deltaTime * SPEED_BOOST / 1000.0f);
		// True when the warrior whose turn it is is the player's avatar; physics receives this
		// flag.
		boolean activeWarrior = (this.WarLogicInstance.getActiveWarrior() 
				== BattleField.getInstance().getAvatar());
		
		this.PhysicsInstance.update(physicsDeltaSeconds, activeWarrior);
		this.pseudoPhysics.update(physicsDeltaSeconds);
		
		this.bulletLogic.update(deltaSeconds);
		
		if(fullUpdate == false) {
			return;
		}
		
		this.effectsLogic.update(deltaTime);
		this.obstacleLogic.update(deltaSeconds);
		
		this.WarLogicInstance.update(deltaSeconds);
		
		this.landLogic.update(physicsDeltaSeconds);
		
		this.Time += deltaSeconds;
	}

	public final void onNextRound() {
		this.PhysicsInstance.changeWind();
		
		this.effectsLogic.nextTurn();
		
		boolean acidCreated = this.InitFactory.createSkyExplosion(
				this.skyExplosionDelay);
		
		if(acidCreated)
			this.skyExplosionDelay = 0;
		else
			this.skyExplosionDelay ++;
		
		// сброс флагов чтобы не обновлять все подряд платформы
		this.obstacleLogic.preparePlatforms(false);
	}
		
	
	// bonuses
	
	private void setBonusDropTurn() {
		if(bonusData == null)
			return;
		
		int minTurns = bonusData.MinTurns;
		int maxTurns = bonusData.MaxTurns;
		
		int turnDelta = maxTurns - minTurns;
		
		// With MinTurns 2 and MaxTurns 5, turnDelta is 3, the bound passed to nextInt is 4, and
		// the drop turn is 1 plus the random value.
		this.bonusDropTurn = minTurns - 1 
			+ Randomizer.nextInt(
				this.InitFactory.getRandom(), (turnDelta + 1));
	}	

	public final boolean onNextTurn() {
		Bonus bonus = null;
		
		if(this.hasBonuses() == true) {
			// A new drop turn is drawn even when createRandomBonus returns null. However,
			// bonusTurn resets only on success, so after a failed attempt the counter keeps its
			// old value.
			if((this.bonusTurn) >= this.bonusDropTurn) {
		
				// спавн бонуса
				bonus = this.InitFactory.BonusFactory.createRandomBonus(this.bonusData);
				if(bonus != null)
					this.bonusTurn = 0;
				
				// рассчет следующего хода, когда произойдет спавн
				this.setBonusDropTurn();
			} else {
				this.bonusTurn ++;
			}
		}
		
		if(bonus != null)
			this.WarLogicInstance.attachBonusToWarriorControl(bonus);
		
		return (bonus != null);
	}
	
	public final boolean hasBonuses() {
		// Needs bonus data with at least one element; otherwise onNextTurn neither spawns bonuses
		// nor counts turns.
		return ((this.bonusData != null) && (bonusData.Elements.length > 0));
	}
	
	
	// useful stuff
	public final void updatePlatforms(float deltaSeconds) {
		this.obstacleLogic.updatePlatforms(deltaSeconds);
	}

	public final boolean needsUpdateObstacles() {
		// Passes true here, while onNextRound passes false to reset the flags so that not every
		// platform is updated.
		return this.obstacleLogic.preparePlatforms(true);
	}
	
	public final Point getResurrectPoint(){
		return this.WarLogicInstance.getResurrectPoint();
	}

	public final void revive(Point resurrectPoint) {
		this.WarLogicInstance.revive(resurrectPoint);
	}

	
	public final void recycle() {
		// Clears only Physics; PseudoPhysics.Instance stays set until the next createPhysics call.
		Physics.clear();
	}
}
