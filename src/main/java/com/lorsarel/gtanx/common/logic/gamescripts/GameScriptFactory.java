package com.lorsarel.gtanx.common.logic.gamescripts;

import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.interfaces.listeners.IGameStateListener;

public class GameScriptFactory
{
	/**
	 * Creating game scripts for specified level 
	 * @param levelId - level id
	 * @return game script for the level
	 */
	public static GameScript createGameScripts(int levelId, byte[] starsConditions, IGameStateListener listener)
	{
		GameScript gameScript;
		
		// метод определения: это и является уровнем обучения?
		final PlayerResources playerResources = PlayerResources.Instance;
		if (playerResources.isTutorialLevel(levelId))
		{
			// уровень обучения
			gameScript = new GameScript1();
		}
		else
		{
			// простой баталийный уровень
			gameScript = new GameScriptBattle();
		}
		
		gameScript.initialize(starsConditions, listener);
		
		return gameScript;
	}
	
	/**
	 * Level has stars?<br/>
	 * First level of the first planet has no stars
	 * @param levelId - Level Id
	 * @return - true if the level has stars
	 */
	public static boolean hasStars(int levelId)
	{
		// Only level 0 of planet 0 is without stars; every other pairing has them.
		return PlayerResources.Instance.ActivePlanet != 0 
				|| levelId != 0;
	}
}
