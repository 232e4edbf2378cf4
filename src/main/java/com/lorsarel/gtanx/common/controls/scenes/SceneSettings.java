/*
 * Settings screen. The two sliders apply sound and music volume at once through SoundPlayer. The
 * back button sets state 1, and the next beforeUpdate applies the settings, saves them only if
 * they changed and returns through the GarageIntention. The intention is initialized before the UI
 * is built and also receives the beforeUpdate and reloadResources calls.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import additional.common.media.SoundPlayer;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.sceneintention.FromGameIntention;
import com.lorsarel.gtanx.common.controls.sceneintention.GarageIntention;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.interfaces.ui.ISoundSliderListener;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.containers.UITextObjectContainer;
import com.lorsarel.gtanx.common.ui.objects.UIMenuBackgroundHorizontal;
import com.lorsarel.gtanx.common.ui.sub.UIButtonListener;

public class SceneSettings extends SceneAbstract
{
	// Fields
	public UIMenuBackgroundHorizontal BackgroundUI;
	// Private fields
	private boolean playSound;
	private UITextObjectContainer container;
	private GarageIntention intention;
	/**
	 * Records whether music was enabled after the last music-slider change, so menu music restarts
	 * only when music goes from disabled to enabled.
	 */
	private boolean lastMusicEnabled;

	// Ctor
	public SceneSettings(SceneManager scenesManager, GarageIntention intention, boolean playSound)
	{
		super(scenesManager);
		this.intention = intention;
		this.playSound = playSound;
		lastMusicEnabled = SoundPlayer.isMusicEnabled();
	}
	
	// Routines
	@Override
	public void beforeUpdate()
	{
		if (state == 1)
		{
			// Settings are applied before backToMenu so the next scene sees the saved values.
			applySettings();
			intention.backToMenu();
			state = 0;
		}
		intention.beforeUpdate();
		super.beforeUpdate();
	}
	
	public void initialize(IScene lastScene)
	{
		intention.initialize();
		createUI(lastScene);
		scenesManager.showSmallAd(0);
		// Menu music is started only when the caller passed playSound.
		if (playSound)
			SceneMainMenu.startMenuMusic();
	}
	
	@Override
	public void resume()
	{
		super.resume();
		if (container != null)
			container.refresh();
	}
	
	public void update(int gameTime)
	{
		uiGameWindow.update();
		BackgroundUI.update(gameTime);
	}
	
	private void createUI(IScene lastScene)
	{
		super.createUI(Screen.Width, Screen.Height);
		UIButtonListener.IUISimpleButtonListener obj = new UIButtonListener.IUISimpleButtonListener()
		{
			public void onUp()
			{
				// The button only sets the state, and the scene switch runs later in beforeUpdate.
				changeState(1);
			}
		};
		ISoundSliderListener soundListener = new ISoundSliderListener()
		{
			@Override
			public void onValueChandes(float value)
			{
				SoundPlayer.setSoundVolume(value);
			}
		};
		ISoundSliderListener musicListener = new ISoundSliderListener()
		{
			@Override
			public void onValueChandes(float value)
			{
				SoundPlayer.setMusicVolume(value);
				// Example: dragging music up from zero makes isMusicEnabled true while
				// lastMusicEnabled is false, so music starts once. Later moves that keep music
				// enabled do not restart it.
				boolean lastChange = SoundPlayer.isMusicEnabled();
				if (lastChange && !lastMusicEnabled)
					SceneMainMenu.startMenuMusic();
				lastMusicEnabled = lastChange;
			}
		};
		container = UIFactoryMenu.createSettings(obj, soundListener, musicListener);
		// The background flag is true unless the scene was opened through a FromGameIntention.
		BackgroundUI = UIFactoryMenu.createMenuBackgroundHorizontal(lastScene,
				!(intention instanceof FromGameIntention));
	}
	
	private void applySettings()
	{
		// Properties are saved only when updateSettings reports a change.
		boolean changed = UIFactoryMenu.updateSettings();
		if (changed)
			scenesManager.saveGameProperties();
	}
	
	public void stop()
	{
		// The null check lets stop run again after the window has already been recycled and
		// cleared.
		if (uiGameWindow != null)
		{
			uiGameWindow.recycle();
			uiGameWindow = null;
		}
		BackgroundUI = null;
	}
	
	public int getMinTimeSpan()
	{
		return 30;
	}
	
	public void callInitializer(IGameRenderer renderer)
	{
		renderer.prepareScene(this);
	}
	
	public void reloadResources() throws Exception 
	{
		intention.reloadResources();
	}
}
