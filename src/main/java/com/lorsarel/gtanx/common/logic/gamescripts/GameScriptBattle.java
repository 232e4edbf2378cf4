/*
 * Runs an ordinary battle level with a turn timer, scoring and resurrection. At level start it
 * looks for a Type 1 warrior; whether one is found decides how victory is detected, whether a
 * bonus star is given and whether resurrection is allowed. On victory it turns the number of
 * rounds used and the damage dealt into stars, pays for newly earned stars, adds a bonus for a
 * full result and reports the stars to the event system. Defeat always gives zero stars and passes
 * on only the player's money.
 */
package com.lorsarel.gtanx.common.logic.gamescripts;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.loaders.initializers.InitializationFactory;
import com.lorsarel.gtanx.common.loaders.social.event.EventSystem;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;
import com.lorsarel.gtanx.common.objects.units.PlayerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.sub.DefeatResurrectWindowData;
import com.lorsarel.gtanx.common.ui.sub.ResizableWindowData;
import com.lorsarel.gtanx.common.ui.sub.VictoryWindowData;

import java.util.Random;

public class GameScriptBattle extends GameScript
{
	/**
	 * The EnemyDamage-to-enemy-count ratio a non-boss level needs for its bonus star.
	 */
	private static final float ADDITIONAL_STAR_K = 0.80f;

	/**
	 * Set in startLevel and read by isGameOver, getLevelResources_internal and hasResurrection.
	 */
	private boolean hasBoss;
	
	@Override
	public void startLevel(InitializationFactory factory)
	{
		// определяем, присутствует ли босс на этом уровне
		final Warrior[] warriors = BattleField.getInstance().Warriors;
		// The scan runs before super.startLevel and stops at the first Type 1 warrior.
		for (Warrior warrior: warriors)
		{
			if (warrior.Type == 1)
			{
				hasBoss = true;
				break;
			}
		}
		
		// запуск уровня
		super.startLevel(factory);
	}
	
	@Override
	public void startTurn() { }
	
	@Override
	public int isGameOver()
	{
		int retVal = GAME_CONTINUES;
		
		// наличие босс-сражения?
		if (!hasBoss)
		{
			// бой с простыми противниками прерывается по условиям
			if (BattleField.getInstance().Warriors.length != 1)
			{
				// With a single warrior on the field the result stays GAME_CONTINUES; otherwise
				// the shared count of living warriors decides.
				retVal = fightConditions_internal();
			}
		}
		// босс-сражение проходит до выполнения её условий победы или поражения
		else
		{
			// In a boss fight only Type 1 warriors whose BossState is not 5 count as enemies, and
			// allies are judged by HitPoints > 0 instead of isDead.
			final BattleField bf = BattleField.getInstance();
			
			if (bf.hasNoActiveEffects())
			{
				final Warrior[] warriors = bf.Warriors;
				
				int alliesCount = 0;
				int enemiesCount = 0;
				
				for (Warrior warrior: warriors)
				{
					final int type = warrior.Type;
					
					if (type == 1)
					{
						// The cast relies on every Type 1 warrior being a BossWarrior.
						final BossWarrior boss = (BossWarrior)warrior;
						if (boss.BossState != 5)
						{
							enemiesCount++;
						}
					}
					else if (type == 2 && warrior.HitPoints > 0)
					{
						alliesCount++;
					}
				}

				// определили победу или проиграш по боссу
				if (alliesCount <= 0 || enemiesCount <= 0)
				{
					// The same rule as the shared check: allies but no enemies is victory, and
					// anything else is defeat.
					retVal = (alliesCount > 0 && enemiesCount == 0) ? GAME_VICTORY : GAME_DEFEAT;
				}
			}
		}
		
		return retVal;
	}	
	
	@Override
	public void update(int dt) { }

	@Override
	public int getTankPos()
	{
		return ObjectsDataManager.getGarageTankPos(PlayerResources.Instance.ActiveTank);
	}
	
	@Override
	protected LevelResources getLevelResources_internal(int levelPos, int starMoney, byte[] levelsStars)
	{
		final BattleField bf = BattleField.getInstance();
		
		final PlayerWarrior playerWarrior = (PlayerWarrior)bf.getAvatar();
		
		// The best star count stored before this win; doneLevel runs only after this method
		// returns.
		final int doneStars = levelsStars[levelPos];
		// Time stars (0 to 3) plus one base star, with one more possible below, so the maximum is
		// 5.
		int stars = getLevelStars_internal() + 1;
		
		if (hasBoss)
		{
			stars++;
		}
		else
		{
			// Every warrior except the avatar is taken as an enemy.
			final int enemiesCount = bf.Warriors.length - 1;
			// For example, with 4 enemies the ratio must be at least 0.80; a level with no enemies
			// never gets this star.
			if (enemiesCount > 0 && playerWarrior.EnemyDamage / enemiesCount >= ADDITIONAL_STAR_K)
			{
				stars++;
			}
		}
		
		// Keeps the rule that no result exceeds STARS_COUNT.
		if (stars > STARS_COUNT)
		{
			throw new RuntimeException("THIS IS BUG!");
		}
		
		// Zero or negative when the stored result is already as good, and in that case no stars,
		// money or event are given.
		final int earnedStars = stars - doneStars;
		
		int starsMoney = 0;
		if (earnedStars > 0)
		{
			ResourceStorageController.increaseStars(earnedStars);
			AchievementDataHolder.Instance.increaseStars(earnedStars);
			
			starsMoney = starMoney * earnedStars;
			
			if (stars == STARS_COUNT)
			{
				// For example, with starMoney 10, a stored 3 and a new 5: 2 earned stars give 20,
				// and the full-stars bonus adds 20, for 40.
				starsMoney += starMoney * MAX_STARS_ADDITIONAL_BONUS;
			}
			
			// The event gets a 1-based level number.
			EventSystem.levelStars(levelPos + 1, stars);
		}
		
		return new LevelResources(stars, earnedStars, starsMoney, playerWarrior.Money);
	}
	
	private int getLevelStars_internal()
	{
		final BattleField bf = BattleField.getInstance();
		// Stars depend on the battlefield's round count, not on the float time field.
		final int gameTime = bf.Round;
		
		int retVal = 0;
		
		// определяем количество звёзд (от 3 до 0), исходя из потраченного на уровень времени
		final int len = starsConditions.length;
		for (int i = 0; i < len; i++)
		{
			if (gameTime <= starsConditions[i])
			{
				// The first threshold met decides: with conditions {10, 20, 30} and round 15,
				// index 1 gives 2 stars; past every threshold the result is 0.
				retVal = (TIME_ROUNDS_COUNT - i);
				break;
			}
		}
		
		return retVal;
	}
	
	// ==================================================================================================
	//																UI
	// ==================================================================================================
	
	@Override
	public boolean hasTimer()
	{
		return true;
	}
	
	@Override
	protected void createDebriefingContainer_internal(ResizableWindowData resWnd, SceneGame scene, LevelResources levelResources, boolean hasMoreLevels)
	{
		UIFactoryGame.createDebriefingVictoryWindow(resWnd, scene, levelResources, hasMoreLevels);
	}
	
	@Override
	public ResizableWindowData getResizableWindowHeight(boolean isVictory)
	{
		// Victory and defeat use different window layouts, and defeat uses the one with
		// resurrection.
		return isVictory ? VictoryWindowData.create() : DefeatResurrectWindowData.create();
	}

	@Override
	public int getBriefingTextId(int levelId)
	{
		// The text is chosen at random and does not depend on levelId.
		return Randomizer.nextInt(new Random(), 15) + 128;
	}

	@Override
	public void createDefeatDebriefing(ResizableWindowData resWnd, SceneGame scene)
	{
		final BattleField bf = BattleField.getInstance();
		final PlayerWarrior playerWarrior = (PlayerWarrior)bf.getAvatar();
		// Defeat gives no stars and no star money; only the player's money is carried over.
		final LevelResources levelResources = new LevelResources(0, 0, 0, playerWarrior.Money);
		
		UIFactoryGame.createDebriefingDefeatWindow(resWnd, scene, levelResources);
	}

	@Override
	public boolean areAchievementsEnabled()
	{
		return true;
	}
	
	@Override
	public boolean hasResurrection()
	{
		// для босса - воскрешение - запрещено
		return !hasBoss;
	}
	
	@Override
	public boolean isHandVisible()
	{
		return false;
	}
	
	@Override
	public int[] getPredefinedWeapons()
	{
		return null;
	}
}
