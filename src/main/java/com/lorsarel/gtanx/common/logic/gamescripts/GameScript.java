/*
 * Holds the shared logic of a level script: the turn timer window, the starting camera, the
 * default win/lose test and the victory debriefing flow. GameScriptFactory builds a subclass and
 * calls initialize before any other method, so starsConditions and listener are set first. At the
 * end of a level, createVictoryDebriefing works out the star result through the subclass's
 * getLevelResources_internal, records it on the planet, then lets the subclass build the window.
 * Subclasses decide the timer, resurrection, the outcome check and the debriefing layout.
 */
package com.lorsarel.gtanx.common.logic.gamescripts;

import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.data.PlanetData;
import com.lorsarel.gtanx.common.data.PlanetInformation;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.listeners.IGameStateListener;
import com.lorsarel.gtanx.common.interfaces.ui.IUITimeWindow;
import com.lorsarel.gtanx.common.loaders.initializers.InitializationFactory;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevel;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.sub.ResizableWindowData;

public abstract class GameScript
{
	/**
	 * isGameOver and fightConditions_internal return one of these three codes.
	 */
	public static final int GAME_CONTINUES = 0;
	public static final int GAME_VICTORY = 1;
	public static final int GAME_DEFEAT = 2;
	
	/**
	 * Upper bound on stars for one level; GameScriptBattle throws if its count goes past it.
	 */
	public static final int STARS_COUNT = 5;
	/**
	 * Number of time-based stars: the first stars condition a fast enough finish meets gives this
	 * many, and each later one gives one fewer.
	 */
	public static final int TIME_ROUNDS_COUNT = 3;
	/**
	 * Extra multiples of the per-star money given when a level reaches STARS_COUNT stars.
	 */
	public static final int MAX_STARS_ADDITIONAL_BONUS = 2;
	
	/** Current game time */
	protected float time;
	/**
	 * Round thresholds read in order by GameScriptBattle, where index i is worth TIME_ROUNDS_COUNT
	 * - i stars.
	 */
	protected byte[] starsConditions;
	
	/**
	 * Set by initialize; subclasses use it for pause state, warrior control and refresh.
	 */
	protected IGameStateListener listener;
	
	/**
	 * Assigned only by createUI or recreateUI, so one of them must run before updateTimer is
	 * called on a script that has a timer.
	 */
	private IUITimeWindow timeListener;
	
	public abstract void startTurn();
	/**
	 * Polled for one of the GAME_* codes.
	 */
	public abstract int isGameOver();
	
	/**
	 * Update script for specified time. 
	 * @param dt - elapsed time
	 */
	public abstract void update(int dt);
	public abstract int getTankPos();
	
	public abstract void createDefeatDebriefing(ResizableWindowData resWnd, SceneGame scene);

	public abstract boolean hasResurrection();
	
	/**
	 * Chooses whether the timer window shows the turn time or -1, and whether updateTimer forwards
	 * anything.
	 */
	public abstract boolean hasTimer();
	
	public abstract ResizableWindowData getResizableWindowHeight(boolean isVictory);
	
	public abstract int getBriefingTextId(int levelId);
	
	public abstract boolean areAchievementsEnabled();
	
	public abstract int[] getPredefinedWeapons();
	
	public abstract boolean isHandVisible();
	
	/**
	 * Player can be add temporally effect in some level
	 * @param warrior - player's warrior
	 */
	public void prepareWarriorLife(Warrior warrior) {}
	
	public TutorialHand getGameHand()
	{
		return null;
	}
	
	public void initialize(byte[] starsConditions, IGameStateListener listener)
	{
		this.starsConditions = starsConditions;
		this.listener = listener;
	}
	
	public void reinitialize()
	{
		
	}
	
	public void createUI(GameLevel gameLevel)
	{
		// Builds a new timer window, while recreateUI reuses the one already in the game window.
		timeListener = UIFactoryGame.createTimerWindow();
		
		if (hasTimer())
		{
			timeListener.updateTime(gameLevel.TurnTime);
		}
		else
		{
			// A script without a timer still gets the window, but with -1 in place of a time.
			timeListener.updateTime(-1);
		}
	}
	
	public void recreateUI(GameLevel gameLevel)
	{
		// Takes the existing window by its id and casts it, so the window under that id must
		// implement IUITimeWindow.
		timeListener = (IUITimeWindow)UIFactoryGame.getGameWindow().getWindow(1000002);
		
		if (hasTimer())
		{
			timeListener.updateTime(gameLevel.TurnTime);
		}
		else
		{
			timeListener.updateTime(-1);
		}
	}
	
	public void startLevel(InitializationFactory factory)
	{
		// назначение изначальной камеры (на игрока) 
		final BattleField bf = BattleField.getInstance();
		// The first warrior in the battlefield array is taken as the player's, so the array must
		// not be empty.
		final Warrior playerWarrior = bf.Warriors[0];
		Camera.startPosition(playerWarrior.WarriorBody);
	}
	
	public void updateTimer(float time)
	{
		if (hasTimer())
		{
			timeListener.updateTime(time);
		}
	}
	
	public void recycle()
	{
		
	}
	
	public boolean showWeaponSelectionButton()
	{
		return true;
	}
	
	public final void tickTime(float dt)
	{
		// Adds the elapsed time to the time field.
		time += dt;
	}
	
	// ==================================================================================================
	//															METHODS
	// ==================================================================================================
	
	protected final int fightConditions_internal()
	{
		int retVal = GAME_CONTINUES;
		
		final BattleField bf = BattleField.getInstance();
		
		// The outcome is decided only while no effect is active; until then the game goes on.
		if (bf.hasNoActiveEffects())
		{
			final Warrior[] warriors = bf.Warriors;
			
			int alliesCount = 0;
			int enemiesCount = 0;
			
			for (Warrior warrior: warriors)
			{
				// Only living warriors are counted: Type 2 counts as an ally and any other type as
				// an enemy.
				if (!warrior.isDead())
				{
					if (warrior.Type == 2)
					{
						alliesCount++;
					}
					else
					{
						enemiesCount++;
					}
				}
			}

			if (alliesCount <= 0 || enemiesCount <= 0)
			{
				// Victory needs living allies and no living enemies; if both sides are empty the
				// result is defeat.
				retVal = (alliesCount > 0 && enemiesCount == 0) ? GAME_VICTORY : GAME_DEFEAT;
			}
		}
		
		return retVal;
	}
	
	public final void createVictoryDebriefing(ResizableWindowData resWnd, SceneGame scene)
	{
		final int id = scene.LevelId;
		
		// Star resources are worked out before doneLevel runs, so earned stars are measured
		// against the best result stored before this win.
		final LevelResources levelResources = getLevelResources_internal(id, scene.InitializationFactory.LevelData.StarMoney);
		
		final PlanetData planetData = ResourceStorageController.getPlanetData(PlayerResources.Instance.ActivePlanet);
		final PlanetInformation planetInformation = PlayerResources.Instance.getActivePlanetInfo();
		
		// определяем признак "есть ли ещё уровни на планете?"
		final int levelPos = planetInformation.getLevelPos(id);
		// True unless this is the last slot on the planet; for example, with 10 entries in
		// LevelsDone, position 9 gives false.
		final boolean hasMoreLevels = levelPos < planetData.LevelsDone.length - 1;
		
		// Stores this level's star count in the planet's progress at the level's position.
		planetData.doneLevel(levelPos, levelResources.Stars);
		
		createDebriefingContainer_internal(resWnd, scene, levelResources, hasMoreLevels);
	}
	
	protected abstract void createDebriefingContainer_internal(ResizableWindowData resWnd, SceneGame scene, LevelResources levelResources, boolean hasMoreLevels);
	
	/**
	 * Turns a level id into its position on the active planet and passes that position, with the
	 * planet's per-level stars, to the subclass overload.
	 */
	public final LevelResources getLevelResources_internal(int id, int starMoney)
	{
		final PlanetData planetData = ResourceStorageController.getPlanetData(PlayerResources.Instance.ActivePlanet);
		
		final byte[] levelsStars = planetData.LevelsDone;
		
		final PlanetInformation planetInformation = PlayerResources.Instance.getActivePlanetInfo();
		final int levelPos = planetInformation.getLevelPos(id);
		
		return getLevelResources_internal(levelPos, starMoney, levelsStars);
	}
	
	protected abstract LevelResources getLevelResources_internal(int levelPos, int starMoney, byte[] levelsStars);
}
