/*
 * Intro splash. A full-screen SimpleSplash fades out while the vertical background grows. Once
 * less than a screen height of background remains, a glare sweeps across once, and the logo climbs
 * by climbLength as the last climbLength of offset runs out. The main menu opens 500 ms after the
 * background finishes, or on any touch. If music is enabled, the intro sound plays, and its
 * completion frees it and starts menu music.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.interfaces.loader.ITexture;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.objects.effects.ui.SimpleSplash;
import com.lorsarel.gtanx.common.ui.objects.UIMenuBackgroundVertical;
import com.lorsarel.gtanx.renderer.CharacterDataMenu;
import com.lorsarel.gtanx.renderer.CharacterDataSplash;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.sound.common.ISound;
import com.lorsarel.sound.common.ISoundCompletionListener;

public class SceneSplash extends SceneAbstract {
	private final static int WHITE_SPLASH_DURATION = 1500;

	// Climb lengths
	private static final int CLIMB_LENGTH_SMALL = 60;
	private static final int CLIMB_LENGTH_480 = 90;
	private static final int CLIMB_LENGTH_600 = 140;
	private static final int CLIMB_LENGTH_HUGE = 120;

	public static final int GLARE_TIME = 900;
	public static final float GLARE_ANGLE = 0.35f;
	private static final int GLARE_WIDTH_SMALL = 60;
	private static final int GLARE_WIDTH_MEDIUM = 90;

	public SimpleSplash ScreenColor;
	public int StartX;
	// Glare data
	public ITexture Light;
	public float GlareDX;
	public float GlareWidth;
	public float GlareOffset;
	// Name data
	public GLFrame NameFr;
	public int NameX;
	public int NameY;
	public int NameBaseY;
	private int climbLength;
	// Common data
	private int time;
	public UIMenuBackgroundVertical BackgroundUI;
	private ISoundCompletionListener listener;
	private IGameRenderer renderer;
	
	// Ctor
	public SceneSplash(ITexture light, SceneManager scenesManager) {
		super(scenesManager);
		// Do initialize
		Light = light;
		GlareWidth = Screen.ScreenType == 0 ? GLARE_WIDTH_SMALL
				: GLARE_WIDTH_MEDIUM;
		// GlareDX is height times tan(GLARE_ANGLE), the horizontal shift the slanted glare covers
		// over the texture's height.
		GlareDX = (float)light.Height * MathNative.sin(GLARE_ANGLE)
				/ MathNative.cos(GLARE_ANGLE);
		// Start x
		GLFrame shipFr = CharacterDataMenu.Instance.Frames[26];
		// Subtraction binds tighter than the shift, so this centres the ship frame: (Width - frame
		// width) / 2.
		StartX = Screen.Width - (int) (float) shipFr.getWidth() >> 1;
		// Clear
		ScreenColor = new SimpleSplash(-1, WHITE_SPLASH_DURATION);
		climbLength = getClimbedLen();
		// Logo
		NameFr = CharacterDataSplash.Instance.Frames[1];
		NameBaseY = (Screen.Height - (int) (float) NameFr.getHeight()) / 2;
		NameX = (Screen.Width - (int) (float) NameFr.getWidth()) / 2;
		// The logo starts climbLength above centre, and update resets it on each frame.
		NameY = NameBaseY - climbLength;
	}

	@Override
	public void initialize(IScene lastScene)
	{
		BackgroundUI = new UIMenuBackgroundVertical();
		if (SoundPlayer.isMusicEnabled())
		{
			listener = new ISoundCompletionListener()
			{
				public void onCompleated(ISound sound)
				{
					// The listener detaches itself and frees the intro sound, so menu music starts
					// after the intro ends.
					sound.setCompletionListener(null);
					SoundPlayer.freeSound(Sounds.Intro);
					SceneMainMenu.startMenuMusic();
				}
			};
			SoundPlayer.setCompletionListener(Sounds.Intro, listener);
			SoundPlayer.playSound(Sounds.Intro);
		}
	}

	/**
	 * The base action does not run here. beforeUpdate calls the base version once, when the splash
	 * is left.
	 */
	@Override
	protected void doSocialActions()
	{
	}

	// Routines
	public void beforeUpdate() {
		if (state != 0) {
			scenesManager.sceneMainMenu(false);
			state = 0;
			super.doSocialActions();
		}
	}

	public void update(int gameTime) {
		if (ScreenColor != null) {
			if (!ScreenColor.update(gameTime))
				ScreenColor = null;
		}
		// Update background size
		BackgroundUI.update(gameTime);
		// Check climb up
		NameY = NameBaseY;
		// dOffset is the part of the background still to grow, and it falls to 0 as the background
		// finishes.
		float dOffset = BackgroundUI.MaxSize - BackgroundUI.Offset;
		if (dOffset < Screen.Height) {
			// GlareOffset starts at 0 and moves by length every GLARE_TIME ms. For example, 200 +
			// 90 + 50 gives a length of 340, about 6.04 per 16 ms frame. When it reaches length it
			// becomes -1 and the sweep stops for good.
			if (GlareOffset >= 0) {
				float length = Light.Width + GlareWidth + GlareDX;
				GlareOffset += gameTime * length / GLARE_TIME;
				if (GlareOffset >= length)
					GlareOffset = -1f;
			}
			// Example: with climbLength 90 and dOffset 30, NameY is base minus 60. At dOffset 0
			// the logo rests 90 above centre.
			if (dOffset - climbLength < 0)
				NameY += MathNative.round(dOffset - climbLength);
		}
		// Navigate ?
		if (BackgroundUI.Offset >= BackgroundUI.MaxSize) {
			// time grows only after the background is full. It is checked before it is added, so
			// the switch comes at least 500 ms later.
			if (time >= 500)
				changeState(1);
			time += gameTime;
		}
		// Check touches
		for (GameCursor cursor : SceneManager.ActiveTouch.ActionsCursors) {
			// Any pressed cursor is consumed and skips the rest of the splash.
			if (cursor.IsDown) {
				cursor.process();
				changeState(1);
			}
		}
	}

	public void stop()
	{
		// Uses the renderer stored by callInitializer, so that call must run before stop.
		CharacterDataSplash.destroy(renderer);
		Light.recycle();
		Light = null;
	}

	public void callInitializer(IGameRenderer renderer)
	{
		this.renderer = renderer;
		renderer.prepareScene(this);
	}

	
	public int getMinTimeSpan()
	{
		return 0;
	}
	
	// Local
	private static int getClimbedLen() {
		int len;
		if (Screen.ScreenType == 0)
			len = CLIMB_LENGTH_SMALL;
		else {
			// ScreenType 1 scales by 1, and other non-zero types scale by 1.5 and use a height
			// normalized by that factor. Example: type 2 with Height 900 gives 600, so the length
			// is 140 * 1.5 = 210.
			float vk = Screen.ScreenType == 1 ? 1f : 3f / 2f;
			int height = (int) (Screen.Height / vk);
			if (height <= 480)
				len = (int) (CLIMB_LENGTH_480 * vk);
			else if (height <= 600)
				len = (int) (CLIMB_LENGTH_600 * vk);
			else
				len = (int) (CLIMB_LENGTH_HUGE * vk);
		}
		return len;
	}
}
