/*
 * Startup prompt that asks whether to enable sound over a centred splash texture. Either answer
 * sets state 1. The next beforeUpdate mutes and disables sound and music unless the player chose
 * yes, clears ShowSound, saves the properties and moves on to the scene returned by
 * nextAfterSound.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import additional.common.media.SoundPlayer;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.data.GameSettings;
import com.lorsarel.gtanx.common.interfaces.loader.ITexture;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;

public class SceneSound extends SceneAbstract {
	public int DX;
	public int DY;
	public ITexture SoundTexture;

	private boolean allowSounds = false;

	public SceneSound(ITexture splash, SceneManager scenesManager) {
		super(scenesManager);
		SoundTexture = splash;
	}

	@Override
	protected void initialize(IScene lastScene)
	{
		// Subtraction binds tighter than the shift, so this is (Width - texture width) / 2. For
		// example, 800 and 300 give 250.
		DX = Screen.Width - SoundTexture.Width >> 1;
		DY = Screen.Height - SoundTexture.Height >> 1;
		super.createUI(Screen.Width, Screen.Height);
		UIFactoryMenu.createSoundScene(this);
	}
	
	@Override
	public void beforeUpdate() {
		if (state != 0) {
			GameSettings settings = GameSettings.Instance;
			if (!allowSounds) {
				settings.SoundVolume = 0;
				settings.MusicVolume = 0;
				SoundPlayer.setMusicEnabled(false);
				SoundPlayer.setSoundEnabled(false);
			}
			// ShowSound is cleared and saved whatever the answer.
			settings.ShowSound = false;
			scenesManager.saveGameProperties();
			IScene scene = scenesManager.nextAfterSound();
			scenesManager.nextScene(scene);
			state = 0;
		}
	}

	public void update(int gameTime) {
		uiGameWindow.update();
	}

	public void stop() {
		SoundTexture.recycle();
		SoundTexture = null;
	}

	public void callInitializer(IGameRenderer renderer) {
		renderer.prepareScene(this);
	}
	
	public int getMinTimeSpan() {
		return 100;
	}

	public final void onSoundNo()
	{
		changeState(1);
	}
	
	public final void onSoundYes()
	{
		// The flag must be set before changeState so beforeUpdate keeps sound on.
		allowSounds = true;
		changeState(1);
	}
}
