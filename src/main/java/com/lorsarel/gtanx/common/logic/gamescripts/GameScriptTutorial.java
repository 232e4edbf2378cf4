/*
 * Serves as the base for tutorial level scripts. It places flag effects from the level data when
 * the level starts, and it holds back the subclass's per-frame tick until the first turn has
 * begun. It also gives every tutorial fixed results: no timer, no resurrection, one star with no
 * reward, and its own debriefing windows.
 */
package com.lorsarel.gtanx.common.logic.gamescripts;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.data.GameObjects;
import com.lorsarel.gtanx.common.loaders.initializers.InitializationFactory;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevel;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBackEffect;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.LevelObject;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.back.TutorialFlag;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.common.ui.sub.DefeatTextWindowData;
import com.lorsarel.gtanx.common.ui.sub.ResizableWindowData;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;

import net.garmenia.raw.body.Body;

public abstract class GameScriptTutorial extends GameScript
{
	/**
	 * Stays false until the first startTurn; after that update forwards to tick.
	 */
	private boolean isActive;
	
	protected GameScriptTutorial()
	{
		this.isActive  = false;
	}

	@Override
	public final void startTurn()
	{
		// Any later turn does nothing, so onBeforeStart runs exactly once.
		if (!isActive)
		{
			isActive = true;
			onBeforeStart();
		}
	}
	
	protected void onBeforeStart() { }
	
	@Override
	public final void update(int dt)
	{
		// Calls made before the first turn are dropped.
		if (isActive)
		{
			// обновление скриптов
			tick(dt);
		}
	}
	
	protected abstract void tick(int dt);
	
	@Override
	public void startLevel(InitializationFactory factory)
	{
		final BattleField bf = BattleField.getInstance();
		
		final GameLevel levelData = factory.LevelData;
		final LevelObject[] levelEffectObjects = levelData.Effects;
		final int effectsCount = levelEffectObjects.length;
		
		// расстановка флагов на уровне
		for (int i = 0; i < effectsCount; i++)
		{
			final LevelObject levelEffect = levelEffectObjects[i];
			
			// Every level effect object in a tutorial must be a GameObjectBackEffect; its frame
			// supplies the flag's sprite.
			final GameObjectBackEffect effect = (GameObjectBackEffect)GameObjects.Instance.GameObjects[levelEffect.GameObjectId];
			
			final GLFrame frame = CharacterDataGame.Instance.Frames[effect.FrameId];
			
			final GLSprite sprite0 = frame.Sprites[0];
			
			// смещение флага по нижней границе первого спрайта
			final float bottom = sprite0.Bottom - 1;
			
			// The factory builds the flag's body from the effect width and the first sprite's
			// bottom edge minus one.
			Body body = factory.createTutorialFlag(levelEffect, effect.Width, bottom);
			
			TutorialFlag flag = new TutorialFlag(frame, body);
			
			// Flags are added as back effects before the shared start sets the camera.
			bf.addBackEffect(flag);
		}
		
		// запуск уровня
		super.startLevel(factory);
	}
	
	// ==================================================================================================
	//																UI
	// ==================================================================================================
	
	@Override
	protected LevelResources getLevelResources_internal(int levelPos, int starMoney, byte[] levelsStars)
	{
		// Always one star with nothing earned; the null money array makes getPlayerMoney return 0.
		return new LevelResources(1, 0, 0, null);
	}

	@Override
	public boolean hasTimer()
	{
		return false;
	}
	
	@Override
	protected void createDebriefingContainer_internal(ResizableWindowData resWnd, SceneGame scene, LevelResources levelResources, boolean hasMoreLevels)
	{
		UIFactoryGame.createDebriefingTutorialWindow(resWnd, scene, levelResources);
	}
	
	@Override
	public ResizableWindowData getResizableWindowHeight(boolean isVictory)
	{
		// A victory passes -1 to the text window and a defeat passes 114.
		return DefeatTextWindowData.create(isVictory ? -1 : 114);
	}
	
	@Override
	public int getBriefingTextId(int levelId)
	{
		// The briefing text id moves forward with the level id, so level 2 gives 55.
		return 53 + levelId;
	}

	@Override
	public void createDefeatDebriefing(ResizableWindowData resWnd, SceneGame scene)
	{
		// This implementation ignores its arguments, so a null stars array is allowed here.
		final LevelResources levelResources = getLevelResources_internal(0, 0, null);
		
		UIFactoryGame.createDebriefingDefeatWindow(resWnd, scene, levelResources);
	}

	@Override
	public boolean hasResurrection()
	{
		return false;
	}
}
