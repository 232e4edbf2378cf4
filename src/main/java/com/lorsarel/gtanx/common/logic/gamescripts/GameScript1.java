/*
 * Runs the first tutorial level by stepping through a chain of hints. The first hint is a movement
 * hint that is created when the first turn starts, and each tick advances to the next hint once
 * the current one finishes. The level is won only when a hint calls victory through
 * ITutorialHolder, and it is lost when the avatar's hit points reach zero. Once the chain ends and
 * the current hint is null, the hand is hidden and the weapon selection button is turned off.
 */
package com.lorsarel.gtanx.common.logic.gamescripts;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.loaders.initializers.InitializationFactory;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.TutorialHint;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.game.ITutorialHolder;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.game.TutorialHintMovement;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.ui.sub.ResizableWindowData;

public class GameScript1 extends GameScriptTutorial implements
		ITutorialHolder
{
	/**
	 * The hint now running; it becomes null when a hint has no successor, and every hint-dependent
	 * method checks for that.
	 */
	private TutorialHint hintScript;
	
	/**
	 * Set only by victory(), which the hint chain calls through ITutorialHolder.
	 */
	private boolean isVictory;
	
	public GameScript1()
	{
		
	}
	
	@Override
	protected void onBeforeStart()
	{
		// GameScriptTutorial calls this once, on the first startTurn; the hint gets this script as
		// its holder.
		hintScript = new TutorialHintMovement(this);
	}
	
	@Override
	public void startLevel(InitializationFactory factory)
	{
		// запуск уровня
		super.startLevel(factory);
	}
	
	@Override
	public void tick(int dt)
	{
		// текущая подсказка завершилась - переходим к следующей
		if (hintScript != null && !hintScript.update(dt))
		{
			// getNextHint may return null, and after that tick does nothing.
			hintScript = hintScript.getNextHint();
		}
	}
	
	@Override
	public int isGameOver()
	{
		final BattleField bf = BattleField.getInstance();
		final Warrior warrior = bf.getAvatar();
		
		// A set victory flag wins over the avatar's hit points, so a win is kept even if the
		// avatar dies afterwards.
		return isVictory ? GAME_VICTORY 
						: ((warrior.HitPoints <= 0) ? GAME_DEFEAT 
													: GAME_CONTINUES);
	}
	
	@Override
	public int getTankPos()
	{
		// Uses a fixed garage index rather than the player's active tank, which GameScriptBattle
		// uses.
		return ObjectsDataManager.getGarageTankPos(16);
	}
	
	// ==================================================================================================
	//													 TUTORIAL SPECIFIC
	// ==================================================================================================
	
	@Override
	public void prepareWarriorLife(Warrior warrior)
	{
		// понижение здоровья игрока до 70%
		warrior.HitPoints = (int)(0.7f * warrior.HitPoints);
	}
	
	/**
	 * Tutorial hint's model (stance and animation)
	 */
	@Override
	public TutorialHand getGameHand()
	{
		// Gives the current hint's hand model, or null once the chain has ended.
		return hintScript != null ? hintScript.Hand : null;
	}
	
	@Override
	public WarriorControl getCurrentControl()
	{
		// Passes the request on to the listener set in initialize.
		return listener.getWarriorControl();
	}
	
	@Override
	public void victory()
	{
		isVictory = true;
	}
	
	@Override
	protected void createDebriefingContainer_internal(ResizableWindowData resWnd, SceneGame scene, LevelResources levelResources, boolean hasMoreLevels)
	{
		super.createDebriefingContainer_internal(resWnd, scene, levelResources, hasMoreLevels);
	}

	@Override
	public boolean areAchievementsEnabled()
	{
		return false;
	}
	
	@Override
	public boolean isPaused()
	{
		return listener.isPaused();
	}
	
	@Override
	public boolean showWeaponSelectionButton()
	{
		// The button is shown only while some hint is still active.
		return hintScript != null;
	}
	
	@Override
	public boolean isHandVisible()
	{
		return hintScript == null ? false : hintScript.isHandVisible();
	}
	
	@Override
	public int[] getPredefinedWeapons()
	{
		final PlayerWeapon[] weapons = WeaponManager.getPlayerWeapons();
		final int len = weapons.length;
		
		// Every entry starts at 0; only the tutorial slots below are set to -1, so with eight
		// weapons the result is {0,0,-1,0,-1,0,-1,-1}.
		final int[] predefinedWeapons = new int[len];
		
		// для обучения слоты 2, 4, 6 и 7 пусты
		predefinedWeapons[2] = -1;
		// Indexes up to 7 are written, so the player weapon list must have at least eight entries.
		predefinedWeapons[4] = -1;
		predefinedWeapons[6] = -1;
		predefinedWeapons[7] = -1;
		
		return predefinedWeapons;
	}
	
	@Override
	public final void refresh()
	{
		listener.refresh();
	}
}
