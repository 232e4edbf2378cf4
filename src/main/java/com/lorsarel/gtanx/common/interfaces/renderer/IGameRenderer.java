/*
 * Renderer contract shared by the game's scenes: each scene class is prepared through its own
 * overload, draw advances by an int delta, and textures and surfaces can be freed, reloaded,
 * recycled or resized to a new screen area. The constants hold arrow animation values and color
 * groups, with each color given both as a packed int and as separate channels that must agree.
 */
package com.lorsarel.gtanx.common.interfaces.renderer;

import com.lorsarel.gtanx.common.controls.scenes.SceneAbout;
import com.lorsarel.gtanx.common.controls.scenes.SceneAchievements;
import com.lorsarel.gtanx.common.controls.scenes.SceneBilling;
import com.lorsarel.gtanx.common.controls.scenes.SceneBuyWeapons;
import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.controls.scenes.SceneLevelSelection;
import com.lorsarel.gtanx.common.controls.scenes.SceneLoading;
import com.lorsarel.gtanx.common.controls.scenes.SceneLogo;
import com.lorsarel.gtanx.common.controls.scenes.SceneMainMenu;
import com.lorsarel.gtanx.common.controls.scenes.ScenePlanetSelection;
import com.lorsarel.gtanx.common.controls.scenes.SceneResumeMainMenu;
import com.lorsarel.gtanx.common.controls.scenes.SceneSettings;
import com.lorsarel.gtanx.common.controls.scenes.SceneShowBonus;
import com.lorsarel.gtanx.common.controls.scenes.SceneSound;
import com.lorsarel.gtanx.common.controls.scenes.SceneSplash;
import com.lorsarel.gtanx.common.controls.scenes.SceneTankSelection;
import com.lorsarel.gtanx.common.controls.scenes.SceneTankUpgrade;
import com.lorsarel.gtanx.common.interfaces.listeners.IWarriorStateListener;
import com.lorsarel.opengl.texture.GLTexture;

/**
 * Extending IWarriorStateListener makes every renderer also a warrior-state listener.
 */
public interface IGameRenderer extends IWarriorStateListener
{
	/**
	 * Interface fields are implicitly public static final, so these are compile-time constants.
	 * Code that uses them gets the value inlined and must be recompiled when one changes.
	 */
	final int					ARROW_DELTA_H								= 15;	
	final float					ARROW_MOVEMENT_P2							= 0.5f;
	final float					ARROW_MOVEMENT_PERIOD						= 1.0f;
	/**
	 * The packed int holds alpha, red, green and blue bytes in that order. 0xFFADA466 splits into
	 * 255, 173, 164 and 102, matching the COLOR_CUT_MEDIUM components below, so change both forms
	 * together.
	 */
	final int 					COLOR_CUT_BACKGROUND_MEDIUM					= 0xFFADA466;
	/**
	 * 0xFFABA261 splits into 255, 171, 162 and 97, which are the COLOR_CUT_SMALL components.
	 */
	final int 					COLOR_CUT_BACKGROUND_SMALL					= 0xFFABA261;
	final int 					COLOR_CUT_MEDIUM_ALPHA						= 255;
	final int 					COLOR_CUT_MEDIUM_B							= 102;
	final int 					COLOR_CUT_MEDIUM_G							= 164;
	final int 					COLOR_CUT_MEDIUM_R							= 173;
	final int 					COLOR_CUT_SMALL_ALPHA						= 255;
	final int 					COLOR_CUT_SMALL_B							= 97;
	final int 					COLOR_CUT_SMALL_G							= 162;
	final int 					COLOR_CUT_SMALL_R							= 171;
	final int			    	COLOR_GAME_MENU_ALPHA						= 204;
	final int			    	COLOR_GAME_MENU_B							= 68;
	/**
	 * 0xCC444444 splits into alpha 204 and 68 for each color channel, matching the COLOR_GAME_MENU
	 * components, so this color is partly transparent.
	 */
	final int			    	COLOR_GAME_MENU_BACKGROUND					= 0xCC444444;
    final int			 		COLOR_GAME_MENU_G							= 68;
    final int			    	COLOR_GAME_MENU_R							= 68;
	/**
	 * Opaque black; the float channels below are all 0.0, matching the zero color bytes.
	 */
	final int 					COLOR_LOGO									= 0xFF000000;
	final float 				COLOR_LOGO_B								= 0.0f;
	final float 				COLOR_LOGO_G								= 0.0f;
	final float 				COLOR_LOGO_R								= 0.0f;
	/**
	 * The distinct values 0, 1 and 2 are named for the cut, game-menu and vertical color groups.
	 */
	final int 					COLOR_RECTANGLE_CUT							= 0;
	final int 					COLOR_RECTANGLE_GAME_MENU 					= 1;
	final int					COLOR_RECTANGLE_VERTICAL					= 2;
	final int 					COLOR_SOUND									= 0xFF000000;
	final float 				COLOR_SOUND_B								= 0.0f;
	final float 				COLOR_SOUND_G								= 0.0f;
	final float 				COLOR_SOUND_R								= 0.0f;
	final int 					COLOR_VERTICAL_ALPHA						= 255;
	final int 					COLOR_VERTICAL_B							= 62;
	/**
	 * 0xFF6C643E splits into 255, 108, 100 and 62, which are the COLOR_VERTICAL components.
	 */
	final int 					COLOR_VERTICAL_BACKGROUND					= 0xFF6C643E;
	final int 					COLOR_VERTICAL_G							= 100;
	final int 					COLOR_VERTICAL_R							= 108;
	
	void					clearRenderer			();
	void					draw					(int aDelta);
	void					freeTextures			(GLTexture[] aTextures, int aMax);
	void					initialize				();
	/**
	 * Overloads are chosen from the argument's static type at compile time, so the caller must
	 * hold the concrete scene class. A new scene class needs its own overload here and in every
	 * implementation.
	 */
	void					prepareScene			(SceneAbout aScene);
	void					prepareScene			(SceneAchievements aScene);
	void					prepareScene			(SceneBilling aScene);
	void					prepareScene			(SceneBuyWeapons aScene);
	void					prepareScene			(SceneGame aScene);
	void					prepareScene			(SceneLevelSelection aScene);
	void					prepareScene			(SceneLoading aScene);
	void					prepareScene			(SceneLogo aScene);
	void					prepareScene			(SceneMainMenu aScene);
	void					prepareScene			(ScenePlanetSelection aScene);
	void					prepareScene			(SceneResumeMainMenu aScene);
	void					prepareScene			(SceneSettings aScene);
	void					prepareScene			(SceneShowBonus aScene);
	void					prepareScene			(SceneSound aScene);
	void					prepareScene			(SceneSplash aScene);
	void					prepareScene			(SceneTankSelection aScene);
	void					prepareScene			(SceneTankUpgrade aScene);
	void					recycle					();
	void					reloadSurfaces			();
	void					resizeScreenArea		(int aWidth, int aHeight);
}
