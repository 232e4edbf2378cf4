/*
 * Runs the battle as a turn-based state machine that update(delta) advances once per frame, with
 * GameState holding the current step. A round goes through the platform animation, egg and stick
 * mine upkeep, bonus drops, a camera move to the warrior picked by WarriorTurnLogic, the timed
 * turn and the shot, and then end-of-round. UI windows are given callbacks that carry the state to
 * resume in, while the machine waits in WAIT_CALLBACK or WAIT_PLAYER_CALLBACK. The shared time
 * field serves as turn clock, bonus wait and platform timer, and warriorControl switches between
 * the active warrior's own control and a PlayerObserveControl.
 */
package com.lorsarel.gtanx.common.logic;

import additional.common.utility.Point;

import com.lorsarel.gtanx.common.ai.helpers.AIHelperObject;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperTeleport;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.interfaces.listeners.IGameStateListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IUIStateListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IWarriorLogicListener;
import com.lorsarel.gtanx.common.logic.callbacks.BeforeShotCallback;
import com.lorsarel.gtanx.common.logic.callbacks.LogicCallback;
import com.lorsarel.gtanx.common.logic.callbacks.LogicCallbackCancel;
import com.lorsarel.gtanx.common.logic.callbacks.LogicCallbackWeapon;
import com.lorsarel.gtanx.common.logic.callbacks.ShowControlsAfterTeleportationCallback;
import com.lorsarel.gtanx.common.logic.callbacks.WaitBeforeTurnCallback;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.logic.control.player.PlayerObserveControl;
import com.lorsarel.gtanx.common.logic.gamescripts.GameScript;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.ammo.real.StickMineShot;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.units.PlayerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.ui.buttons.UIWeaponSelection;
import com.lorsarel.gtanx.common.ui.listeners.WaitDebriefingStoryLineCallback;

import java.util.ArrayList;
import java.util.Random;

public class WarriorLogic implements IWarriorLogicListener
{
	/**
	 * Step codes for GameState. Their numeric order matters, because checks such as GameState <
	 * GAME_OVER and GameState <= PLAYER treat them as ranges.
	 */
	public final static int START_TURN = 0;
	public final static int PREPARE_TURN = 1;	
	private final static int NEXT_ROUND = 2;
	private final static int MOVE_TO_WARRIOR = 3;
	private final static int WAIT_BEFORE_TURN = 4;
	private final static int MADE_SHOT = 5;	
	private final static int RELOAD = 6;
	private final static int END_TURN = 7;
	public final static int WAIT_CALLBACK = 8;
	private final static int WAIT_PLAYER_CALLBACK = 9;
	private final static int PLAYER = 10;	
	private final static int BEFORE_SHOT = 11;
	
	private final static int SHOT = 12;
	
	private final static int BONUS_BEFORE = 13;
	private final static int BONUS_AFTER = 14;
	private final static int PLATFORMS = 15;
	private final static int BEFORE_START = 16;
	
	private final static int EGG_PREPARE = 17;
	private final static int EGG_UPDATE = 18;
	private final static int END_ROUND = 19;
	private final static int GAME_LAST_PLAY = 20;
	private final static int GAME_OVER = 25;
	private final static int DO_NOTHING = 30;
	
	/**
	 * Public, and set both through changeState and by direct assignment in onBossDies and revive.
	 */
	public int GameState;
	
	private WarriorTurnLogic turnLogic;
	/**
	 * Turn length handed to WaitBeforeTurnCallback at the start of each turn.
	 */
	private float roundTime;
	
	private Warrior activeWarrior;
	private WarriorControl warriorControl;
	
	private IGameStateListener gameStateListener;
	private IUIStateListener uiListener;
	/**
	 * Countdown in the units of delta, shared by WAIT_BEFORE_TURN, the player turn, BONUS_AFTER
	 * and PLATFORMS. Other code can set it through setTime.
	 */
	private float time;
	
	/**
	 * TIME_BEFORE_TURN is zero, so WAIT_BEFORE_TURN passes on the first frame it is handled.
	 */
	private final static float TIME_BEFORE_TURN = 0.0f;
	private final static float TIME_PLATFORMS = 1.5f;
	private final static float MIN_TIME_FOR_BONUS = 1.5f;
	/**
	 * Counters for notifications 81 and 88. Each is set to Integer.MIN_VALUE once its message
	 * fires, so it cannot fire again before the counter is reset to 0.
	 */
	private int undergroundExplosions;
	private int bonusExplosions;
	
	private GameScript script;
	
	@Override
	public void onMadeShot()
	{
		// The BeforeShotCallback is built with BEFORE_SHOT as the state to go to after the windows
		// are hidden.
		changeState(WAIT_CALLBACK);		
		uiListener.concealWindows(new BeforeShotCallback(BEFORE_SHOT, this));
	}
	
	@Override
	public void onSelectWeapon(Warrior warrior, UIWeaponSelection button)
	{
		// Acts only when the warrior has at least one weapon. Control is disabled while the weapon
		// buttons are shown, and the callback carries PLAYER, the active warrior's Ammo and the
		// script.
		if(warrior.Weaponry.getCount() >= 1)
		{
			changeState(WAIT_PLAYER_CALLBACK);
			warriorControl.enable(false);
			uiListener.unconcealWeaponButton(activeWarrior, gameStateListener, 
					new LogicCallbackWeapon(PLAYER, activeWarrior.Ammo, script, this, gameStateListener), warriorControl);
		}		
	}
	
	@Override
	public void onHideSelection()
	{
		changeState(WAIT_PLAYER_CALLBACK);		
		uiListener.concealWeaponButtons(new LogicCallbackCancel(PLAYER, this));
	}
	
	/**
	 * Must run before update, because it sets the listeners, script and turnLogic that update uses
	 * and installs the first observer control. WarriorTurnLogic reads BattleField's warriors in
	 * its constructor, so the battlefield must already hold them.
	 */
	public final void initialize(int turnTime, IGameStateListener gameStateListener, IUIStateListener uiListener, GameScript script, Random rnd)
	{
		this.gameStateListener = gameStateListener;
		this.uiListener = uiListener;
		this.script = script;
		
		roundTime = turnTime;
		turnLogic = new WarriorTurnLogic(rnd);
		
		createObserveControl();
	}
		
	/**
	 * Each frame, every warrior and the current control are updated first, then the script is
	 * checked for game over, the camera moves with the wind, and the step for GameState runs. Most
	 * steps only change GameState, so the next step runs on the following frame.
	 */
	public final void update(float delta)
	{
		BattleField bf = BattleField.getInstance(); 
		Warrior[] warriors = bf.Warriors;
		int size = warriors.length;
		for(int i = 0; i < size; i++)
		{
			warriors[i].update(delta);			
		}		
		warriorControl.update(delta);
		
		// Also true in GAME_LAST_PLAY, since 20 < 25. While isGameOver returns non-zero a
		// debriefing callback is queued, and it receives true only when the value is 1.
		if(GameState < GAME_OVER)
		{
			int gameOverType = script.isGameOver();
			if(gameOverType != 0)
			{				
				WaitDebriefingStoryLineCallback callback = new WaitDebriefingStoryLineCallback(gameOverType == 1, this);
				gameStateListener.waitForStoryLine(callback);
			}
		}
		Camera.updateWithWind(delta);
		switch(GameState)
		{
			case DO_NOTHING:
			{
				break;
			}
			case BEFORE_START: //advance eggs and stick mines
			{				
				Obstacle[] obstacles = bf.Obstacles;
				int obstacleCount = obstacles.length;
				boolean hasReady = false;
				for(int i = 0; i < obstacleCount; i++)
				{
					Obstacle obs = obstacles[i];
					// Obstacles of Type 4 are handled as eggs. If any egg is ready after
					// advancing, the flow goes through the egg steps before the turn starts.
					if(obs.Type == 4)
					{
						ObstacleEgg egg = (ObstacleEgg) obs;
						egg.nextTurn();
						if(egg.isReady())
						{
							hasReady = true;
						}
					}
				}
				
				ArrayList<RealShot> shots = bf.Bullets;
				int shotCount = shots.size();
				for(int i = 0; i < shotCount; i++)
				{
					RealShot shot = shots.get(i);
					if(shot.ShotType == 5)
					{
						((StickMineShot) shot).nextTurn();
					}
				}
				
				if(hasReady)
				{
					// The player loses the camera while the eggs are shown. Every exit from the
					// egg steps enables it again.
					warriorControl.enableCamera(false);
					changeState(EGG_PREPARE);
				}
				else
				{
					changeState(START_TURN);
				}
				break;
			}
			case START_TURN:
			{
				// Waits until the battlefield allows an action. onNextTurn reports whether bonuses
				// are dropping, and if so the flow goes through the bonus steps first.
				if(bf.canMakeAction())				
				{					
					boolean hasBonuses = gameStateListener.onNextTurn();
					if(hasBonuses)
					{
						changeState(BONUS_BEFORE);
					}
					else
					{
						changeState(PREPARE_TURN);
					}
				}
				break;
			}			
			case PREPARE_TURN:
			{
				for(int i = 0; i < size; i++)
				{
					warriors[i].onTurnChanged();
				}
				
				// null means no warrior can act in this half of the round, so the round ends
				// without a turn.
				activeWarrior = turnLogic.getNextWarrior();
				if(activeWarrior != null)
				{
					activeWarrior.onInitTurn();
					warriorControl.enableCamera(false);
															
					boolean moved = gameStateListener.moveCameraToTank();
					// When the camera has to travel, the underground counter restarts and
					// MOVE_TO_WARRIOR waits for the camera to stop.
					if(moved)
					{
						undergroundExplosions = 0;
						
						warriorControl.cameraWarriorPoint(activeWarrior);						
						changeState(MOVE_TO_WARRIOR);
					}
					else
					{
						time = TIME_BEFORE_TURN;
						changeState(WAIT_BEFORE_TURN);
					}
				}
				else
				{
					//no turn
					changeState(END_ROUND);
				}
				break;
			}			
			case MOVE_TO_WARRIOR:
			{
				if(Camera.isMoving() == false)
				{
					time = TIME_BEFORE_TURN;
					changeState(WAIT_BEFORE_TURN);					
				}
				break;
			}
			case WAIT_BEFORE_TURN:
			{
				if(time <= 0.0f)
				{
					// The active warrior's own control replaces the observer and receives the
					// previous control. The windows callback leads to PLAYER with roundTime.
					warriorControl.enableCamera(true);
					setWarriorControl(warriorControl);
					changeState(WAIT_CALLBACK);					
					uiListener.unconcealWindows(new WaitBeforeTurnCallback(PLAYER, roundTime, script, this));
				}
			
				break;
			}
			case PLAYER:
			{
				updatePlayer(delta);
				break;
			}
			case WAIT_PLAYER_CALLBACK:
			{
				// Both the free turn and the wait for a weapon-selection callback keep the turn
				// clock running.
				updatePlayer(delta);
				break;
			}
			case BEFORE_SHOT:
			{
				// Either condition is enough: the warrior touches nothing, or the camera has
				// stopped.
				boolean canDoNextShot = activeWarrior.isTouchingSomething() == false || Camera.isMoving() == false;
				if(canDoNextShot)
				{
					changeState(SHOT);
					activeWarrior.TankShot.start(delta);
				}
				break;
			}
			case SHOT:
			{
				// Stays in SHOT until another method moves the state on, such as
				// onMadeShot(warrior) to MADE_SHOT or onDisruptShot back to PLAYER.
				activeWarrior.TankShot.update(delta);
				break;
			}						
			case MADE_SHOT:
			{					
				if(bf.canMakeAction())
				{
					changeState(END_TURN);
				}				
				break;
			}
			case RELOAD:
			{
				// Entered from onReload. It waits until the warrior may shoot again, then restarts
				// the underground counter and returns to PLAYER through the windows callback.
				if(bf.canMakeNextShot(activeWarrior))
				{
					undergroundExplosions = 0;
					changeState(WAIT_CALLBACK);
					
					warriorControl.onReload();					
					uiListener.unconcealWindows(new LogicCallback(PLAYER, this));
					warriorControl.cameraWarriorPoint(activeWarrior);					
				}
				break;
			}
			case END_TURN:
			{
				activeWarrior.onEndTurn();
				
				changeState(END_ROUND);
				gameStateListener.onEndTurn();
				
				// looseWarriorControl runs while activeWarrior is still set, so the new observer
				// control is initialized with the warrior that just played.
				looseWarriorControl();
				
				activeWarrior = null;
				break;
			}
			case BONUS_BEFORE: //create bonus - move camera to bonus
			{
				if(Camera.isMoving() == false)
				{
					((PlayerObserveControl) warriorControl).fallBonus();
					changeState(BONUS_AFTER);
					// Gives the bonus animation at least 1.5 units of delta time before the turn
					// is prepared.
					time = MIN_TIME_FOR_BONUS;
				}	
				break;
			}
			case BONUS_AFTER: //wait animation to end
			{
				if(time > 0)
				{
					time -= delta;
				}
				else
				{
					if(bf.canMakeAction())
					{
						changeState(PREPARE_TURN);
					}
				}
				break;
			}
			case PLATFORMS: //platforms movement animation
			{
				// time was set in NEXT_ROUND, to 1.5 when obstacles need updating and to 0
				// otherwise. At 0, BEFORE_START follows without any platform update.
				if(time > 0)
				{
					gameStateListener.updatePlatforms(delta);
					time -= delta;
				}
				else
				{
					changeState(BEFORE_START);
				}
				break;
			}
			case NEXT_ROUND:
			{
				if(gameStateListener.needsUpdateObstacles())
				{
					time = TIME_PLATFORMS;
				}
				else
				{
					time = 0;
				}
				
				gameStateListener.onNextRound();
				
				changeState(PLATFORMS);
				break;
			}
			case END_ROUND:
			{
				// changeTurn alternates the avatar's turn with another warrior's. true means the
				// avatar is next, so a new round begins.
				boolean moreRounds = turnLogic.changeTurn();
				if(moreRounds)
				{
					bf.nextRound();
					changeState(NEXT_ROUND);					
				}
				else
				{
					changeState(START_TURN);						
				}
				break;
			}
			case EGG_UPDATE:
			{
				if(Camera.isMoving() == false)
				{
					// Runs once the camera reaches the egg. The first ready egg is updated, and if
					// another egg is still ready the flow returns to EGG_PREPARE to centre on it.
					ObstacleEgg egg = getReadyEgg();
					if(egg != null) //animation ended
					{
						egg.onUpdated();
						
						egg = getReadyEgg();
						if(egg != null) //still have eggs
						{
							changeState(EGG_PREPARE);
						}
						else
						{
							changeState(START_TURN);
							warriorControl.enableCamera(true);
						}
					}
					else
					{
						changeState(START_TURN);
						warriorControl.enableCamera(true);
					}
				}
				break;
			}
			case EGG_PREPARE:
			{
				ObstacleEgg egg = getReadyEgg();
				if(egg != null) //next egg ready - prepare animation
				{
					warriorControl.cameraCenterPoint(egg.ObstacleBody);
					changeState(EGG_UPDATE);
				}
				else
				{
					changeState(START_TURN);
					warriorControl.enableCamera(true);
				}
				break;
			}
			default:
			{
				break;
			}
		}
	}
	
	/**
	 * Returns the first ready egg among the Type 4 obstacles, in Obstacles order, or null if none
	 * is ready.
	 */
	private ObstacleEgg getReadyEgg()
	{
		Obstacle[] obstacles = BattleField.getInstance().Obstacles;
		for(Obstacle obs : obstacles)
		{
			if(obs.Type == 4)
			{
				ObstacleEgg egg = (ObstacleEgg) obs;
				if(egg.isReady())
				{
					return egg;
				}
			}
		}
		
		return null;
	}
	
	private void updatePlayer(float delta)
	{
		// The clock runs only when the script has a timer. When time runs out, the turn ends,
		// control is dropped, and the endTurn callback leads to END_TURN.
		if(script.hasTimer())
		{
			script.tickTime(delta);
			time -= delta;
		}
		
		if(time <= 0.0f)
		{
			gameStateListener.onEndTurn();
			onLooseTurn(WAIT_CALLBACK);					
			uiListener.endTurn(new LogicCallback(END_TURN, this));
		}
		else
		{
			// Passes time plus 0.999. With 4.2 left that gives 5.199, whose whole part 5 is the
			// remaining time rounded up.
			script.updateTimer(time + 0.999f);
		}
	}
		
	public final void onMadeShot(Warrior warrior)
	{	
		// Shots by any warrior other than the active one are ignored.
		if(warrior == activeWarrior)
		{
			onLooseTurn(MADE_SHOT);
		}
	}
	
	public final void onDisruptShot()
	{
		// Assumes a turn is running, since activeWarrior is dereferenced.
		activeWarrior.looseTurn();
		
		changeState(PLAYER);
	}
	
	public final void onWarriorDies(Warrior warrior, Warrior killer)
	{
		// The state is read once, before onLooseTurn changes it, so the PLAYER check below sees
		// the state at the moment of death.
		int state = GameState; 
		if(state != GAME_OVER)
		{
			if(warrior == activeWarrior)
			{
				onLooseTurn(MADE_SHOT);
				createObserveControl();
			}
			
			BattleField bf = BattleField.getInstance();
			if(state == PLAYER)
			{
				boolean isEnemy = warrior != activeWarrior;  
				// In PLAYER, the turn also ends when the active warrior dies, or when an enemy
				// dies and the battlefield reports the end of the game.
				if((isEnemy && bf.isEndOfGame()) || isEnemy == false)
				{
					onLooseTurn(MADE_SHOT);
				}
			}			
			
			// Warriors of Type 2 count as allies and all others as enemies. For example, two
			// enemies at zero hit points give enemies = 2, so message 86 does not show.
			if(warrior.Type != 2)
			{
				int enemies = 0;
				int allies = 0;
				for(Warrior w : bf.Warriors)
				{
					if(w.HitPoints <= 0)
					{
						if(w.Type != 2)
						{
							enemies++;
						}
						else
						{
							allies++;						
						}
					}
				}
				
				if(allies == 0 && enemies == 1 && killer != null && killer.Type == 2) //first enemy killed by the player without own losses
				{
					addMessageNotification(86, 10);
				}
			}
		}		
	}
	
	public final void onBossDies()
	{
		if(GameState < GAME_OVER)
		{
			// Assigned directly. GAME_LAST_PLAY has no case in update, so no turn step runs, while
			// warriors and the game-over check still update.
			GameState = GAME_LAST_PLAY;
		}
	}
	
	public final void finishGame(boolean playerWin)
	{
		this.gameStateListener.showNotificationGameOver(playerWin);
		AchievementDataHolder.Instance.endLevel(playerWin);
		
		// From here on, changeState ignores every later call.
		changeState(GAME_OVER);
		
		uiListener.concealWeaponAndFireButtons();
		
		if(activeWarrior != null) //may be null between turns
		{
			activeWarrior.stopShoot();
		}
	}
	
	public final void onUndergroundExploded()
	{
		// Counts only outside PLAYER and only while the avatar is the active warrior. The seventh
		// count shows message 81 and latches the counter, until PREPARE_TURN, RELOAD or onReload
		// set it to 0 again.
		if(GameState != PLAYER)
		{
			BattleField bf = BattleField.getInstance();
			if(activeWarrior == bf.getAvatar())
			{
				undergroundExplosions++;
				
				if(undergroundExplosions >= 7)
				{
					undergroundExplosions = Integer.MIN_VALUE;
					addMessageNotification(81, 10);
				}
			}
		}		
	}
	
	public final void onBonusExploded()
	{
		BattleField bf = BattleField.getInstance();
		// Uses the same latch as onUndergroundExploded, but fires at 2 with message 88, and only
		// onReload resets it.
		if(activeWarrior == bf.getAvatar())
		{
			bonusExplosions++;
			
			if(bonusExplosions >= 2)
			{
				bonusExplosions = Integer.MIN_VALUE;
				addMessageNotification(88, 10);				
			}
		}
	}
	
	public final void onReload()
	{				
		bonusExplosions = 0;
		undergroundExplosions = 0;				
		
		activeWarrior.reload();				
		changeState(RELOAD);				
	}	
	
	private void onLooseTurn(int nextState)
	{
		// The control is updated with zero delta before it is stopped. nextState is ignored once
		// GAME_OVER is set.
		warriorControl.update(0);
		warriorControl.stopAction();
		warriorControl.onLoseControl();
		
		activeWarrior.looseTurn();
		
		changeState(nextState);
	}
	
	public final void setWarriorControl(WarriorControl oldControl)
	{
		// activeWarrior must be set. The new control receives oldControl through initControl
		// before it becomes current.
		WarriorControl warriorControl = activeWarrior.createControl();
		warriorControl.initialize(activeWarrior, this, gameStateListener);
	    warriorControl.initControl(oldControl);
	    this.warriorControl = warriorControl;
	}
		
	public final void looseWarriorControl()
	{
		warriorControl.releaseControl();		
		createObserveControl();
	}
	
	public Warrior getActiveWarrior() 
	{
		return activeWarrior;
	}
	
	public WarriorControl getWarriorControls()
	{
		return warriorControl;
	}
	
	public final void attachBonusToWarriorControl(Bonus bonus)
	{
		((PlayerObserveControl) warriorControl).attachToBonus(bonus);
	}
	
	private void createObserveControl()
	{
		WarriorControl warriorControl = new PlayerObserveControl();
	    // On the first call, from initialize, the field is still null, so initControl receives
	    // null. Later calls pass the control being replaced.
	    warriorControl.initialize(activeWarrior, this, gameStateListener);
	    warriorControl.initControl(this.warriorControl);
	    
	    warriorControl.onGetControl();
	    
	    this.warriorControl = warriorControl;        
	}		
	
	public synchronized void changeState(int nextState)
	{
		// Synchronized together with changeWaitState, so the two never interleave on this object.
		if(GameState != GAME_OVER)
		{
			GameState = nextState;		
		}
	}		
	
	public synchronized void changeWaitState(int nextState)
	{
		// Moves on only from WAIT_CALLBACK or WAIT_PLAYER_CALLBACK. In any other state the call
		// does nothing.
		if(GameState == WAIT_CALLBACK || GameState == WAIT_PLAYER_CALLBACK)
		{
			GameState = nextState;
		}
	}
			
	public final void addMessageNotification(int stringId, int minState)
	{
		// Suppressed from GAME_OVER onward. minState is passed through unchanged.
		if(GameState < GAME_OVER)
		{
			gameStateListener.showNotificationMessage(stringId, minState);
		}
	} 
	
	@Override
	public void onBriefingEnd()
	{
		changeState(START_TURN);
	}
	
	@Override
	public void hideControlsOnTeleportation()
	{
		// Applies only in states 0 to 10, and hides the windows with no callback.
		if(GameState <= PLAYER)
		{
			uiListener.concealWindows(null);
		}
	}
	
	@Override
	public void showControlsAfterTeleportation()
	{
		if(warriorControl != null && GameState <= PLAYER)
		{
			uiListener.unconcealWindows(new ShowControlsAfterTeleportationCallback(PLAYER, this));
		}
	}
	
	public final void showDrownedTankNotification()
	{
		addMessageNotification(82, 20);
	}
	
	public final void showSelfDamageNotification()
	{
		addMessageNotification(85, 30);
	}
	
	public final void showPlatformKillNotification()
	{
		addMessageNotification(87, 10);
	}
	
	public final void revive(Point position)
	{
		// activeWarrior must be non-null, because onLooseTurn uses it. The avatar gets the next
		// turn with an empty queue and an observer control.
		PlayerWarrior warrior = (PlayerWarrior) BattleField.getInstance().getAvatar();
		warrior.revive(position.X, position.Y);
		Camera.startPosition(warrior.WarriorBody);
		
		turnLogic.revive();
		onLooseTurn(START_TURN);
		createObserveControl();
		
		// Assigned directly, so START_TURN holds even after GAME_OVER, where changeState would
		// refuse.
		GameState = START_TURN;
	}
	
	/**
	 * Tries the revive points in order and returns the first with no mine within the body radius
	 * plus 5 and no obstacle, tank or teleport within halfWidth plus 2, or null if none fits. With
	 * W2 of 12.7, halfWidth is 12 and radius is 14.
	 */
	public final Point getResurrectPoint()
	{
		PlayerWarrior warrior = (PlayerWarrior) BattleField.getInstance().getAvatar();
		int halfWidth = (int) warrior.W2;
		
		int[] points = Landscape.getInstance().getRevivePoints(halfWidth);
		Landscape land = Landscape.getInstance();		
		int[] landHeights = land.getHeightsCache();
		int landTop = land.getLandTop();
		int radius = halfWidth + 2;
		int mineRadius = (int) warrior.WarriorBody.Shape.Radius + 5;
		for(int x : points)
		{
			int y = landHeights[x] + landTop;
			
			boolean hasMine = AIHelperObject.hasMineInRadius(x, y, null, mineRadius, 2056);
			if(hasMine == false)
			{
				boolean hasObstacles = AIHelperObject.hasObstacleInRadius(x, null, radius);
				if(hasObstacles == false)
				{
					boolean hasWarriors = AIHelperObject.hasTankInRadius(warrior, x, null, radius, false, true);
					if(hasWarriors == false)
					{
						boolean hasTeleportation = AIHelperTeleport.hasTeleportRadius(x, y, radius);
						if(hasTeleportation == false)
						{
							// The returned y comes from getTopY over halfWidth, not from the
							// single height used for the checks.
							int yy = land.getTopY(x, halfWidth);
							yy += landTop;
							
							return new Point(x, yy);
						}
					}
				}
			}
		}
		
		return null;
	}
	
	public final void setTime(float time)
	{
		this.time = time;
	}
	
	public final boolean isActiveWarrior(Warrior warrior) 
	{
		return warrior == activeWarrior;
	}
	
	public final void onTeleportActivated(Warrior warrior)
	{
		if(warrior == activeWarrior)
		{
			warriorControl.onTeleportActivated();
		}
	}
	
	public final void onTeleportDeactivated(Warrior warrior)
	{
		if(warrior == activeWarrior)
		{
			warriorControl.onTeleportDeactivated();
		}
	}
	
	public final void resume()
	{
		// Does nothing when no control exists yet.
		if(warriorControl != null)
		{
			warriorControl.onResume();
		}
	}		
}
