/*
 * Drives rendering through whichever scene renderer is current. Each prepareScene builds the
 * matching scene renderer and passes it to initRenderer, which recycles the previous one, lets the
 * new one create its surfaces and installs them in the GLRenderer. draw forwards every frame to
 * that scene renderer. During a game scene, onGotControl and onDeath move warrior surfaces between
 * layers and re-sort them. freeTextures, reloadSurfaces and onTextureChanged pass texture and
 * surface work on to the GLRenderer, its texture holder and the resource loader.
 */
package com.lorsarel.gtanx.renderer;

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
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.device.loaders.ResourceLoader;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceWarrior;
import com.lorsarel.gtanx.rendererscenes.IRendererScene;
import com.lorsarel.gtanx.rendererscenes.RendererSceneAbout;
import com.lorsarel.gtanx.rendererscenes.RendererSceneAchievements;
import com.lorsarel.gtanx.rendererscenes.RendererSceneBilling;
import com.lorsarel.gtanx.rendererscenes.RendererSceneBuyWeapons;
import com.lorsarel.gtanx.rendererscenes.RendererSceneGame;
import com.lorsarel.gtanx.rendererscenes.RendererSceneLevelSelection;
import com.lorsarel.gtanx.rendererscenes.RendererSceneLoading;
import com.lorsarel.gtanx.rendererscenes.RendererSceneLogo;
import com.lorsarel.gtanx.rendererscenes.RendererSceneMainMenu;
import com.lorsarel.gtanx.rendererscenes.RendererScenePlanetSelection;
import com.lorsarel.gtanx.rendererscenes.RendererSceneResumeMainMenu;
import com.lorsarel.gtanx.rendererscenes.RendererSceneSettings;
import com.lorsarel.gtanx.rendererscenes.RendererSceneShowBonus;
import com.lorsarel.gtanx.rendererscenes.RendererSceneSound;
import com.lorsarel.gtanx.rendererscenes.RendererSceneSplash;
import com.lorsarel.gtanx.rendererscenes.RendererSceneTankSelection;
import com.lorsarel.gtanx.rendererscenes.RendererSceneTankUpgrade;
import com.lorsarel.opengl.GLRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.SurfaceColorHolder;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.texture.GLTexturesHolder;

public class GameRenderer implements IGameRenderer
{
	/**
	 * Created in the constructor and kept for the renderer's whole life.
	 */
	public SurfaceColorHolder ColorHolder;
	/**
	 * The current scene renderer: initRenderer sets it last, clearRenderer nulls it, and draw
	 * calls it every frame, so it must be non-null whenever draw runs.
	 */
	public IRendererScene rendererScene;
	/**
	 * Stays null until initialize runs; the constructor does not create it.
	 */
	public UIWindowRenderer WindowRenderer;
	
	/**
	 * Owns the surface set and texture holder; every surface and texture call here is delegated to
	 * it.
	 */
	private GLRenderer glr;
	private ResourceLoader loader;
	/**
	 * Surface of the warrior that last got control, remembered so that onGotControl can drop it
	 * back to its base layer when control moves on.
	 */
	private GLSurfaceWarrior activeTankSurface;
	
	//==============================================================================================
	public GameRenderer(GLRenderer glr, ResourceLoader loader)
	{
		this.glr = glr;
		ColorHolder = new SurfaceColorHolder();
		this.loader = loader;
	}
	
	//==============================================================================================
	@Override
	public void onDeath(Warrior warrior)
	{
		// Throws unless the game scene renderer is current and holds a surface for this warrior
		// id.
		final GLSurfaceWarrior tankSurf = getWarriorSurface(warrior.Id);
		
		// Only surfaces at layer 190 or higher move, which includes the 230 set by onGotControl.
		// For example, warrior 3 at layer 230 drops to 133, and the list is re-sorted only when a
		// layer changed.
		if (tankSurf.Layer >= 190)
		{
			tankSurf.Layer = tankSurf.WarriorId + 130;
			glr.sortSurfaces();
		}
	}
	
	//==============================================================================================
	private GLSurfaceWarrior getWarriorSurface(int tankId)
	{
		// The cast fails with ClassCastException when a scene renderer other than the game one is
		// current.
		final RendererSceneGame sceneSceneGame = (RendererSceneGame)rendererScene;
		// A linear scan by WarriorId; the first match wins.
		for (GLSurfaceWarrior surf : sceneSceneGame.SurfacesTank)
		{
			if (surf.WarriorId == tankId)
			{
				return surf;
			}
		}
		
		// Reached only when no surface carries the id.
		throw new RuntimeException("!!! IMPOSSIBLE !!");
	}
	
	//==============================================================================================
	@Override
	public void onGotControl(Warrior warrior)
	{
		// The previously controlled surface goes back to BaseLayer plus its WarriorId before the
		// new one is raised, so only one surface sits at 230; if the same warrior regains control,
		// it is reset and then raised again.
		if (activeTankSurface != null)
		{
			activeTankSurface.Layer = activeTankSurface.BaseLayer + activeTankSurface.WarriorId;
		}
		
		final GLSurfaceWarrior tankSurf = getWarriorSurface(warrior.Id);
		tankSurf.Layer = 230;
		// A single sort after both layer changes orders the surfaces by their new layers.
		glr.sortSurfaces();
		activeTankSurface = tankSurf;
	}
	
	//==============================================================================================
	@Override
	public void initialize()
	{
		WindowRenderer = new UIWindowRenderer();
	}
	
	//==============================================================================================
	@Override
	public void draw(int timeMillis)
	{
		// Needs a prepared scene: rendererScene is null before the first prepareScene, after
		// clearRenderer, and when a scene's initialize threw.
		rendererScene.render(timeMillis);
	}

	//==============================================================================================
	@Override
	public void resizeScreenArea(int width, int height)
	{
		
	}

	//==============================================================================================
	@Override
	public void prepareScene(SceneGame scene)
	{
		// Each overload only picks the scene renderer class; initRenderer does the switching.
		initRenderer(new RendererSceneGame(scene));
	}

	//==============================================================================================
	@Override
	public void prepareScene(SceneLoading scene)
	{
		initRenderer(new RendererSceneLoading());
	}

	//==============================================================================================
	@Override
	public void prepareScene(SceneSettings scene)
	{
		initRenderer(new RendererSceneSettings(scene));
	}

	//==============================================================================================
	@Override
	public void prepareScene(ScenePlanetSelection scene)
	{
		initRenderer(new RendererScenePlanetSelection(scene));
	}

	//==============================================================================================
	@Override
	public void prepareScene(SceneLevelSelection scene)
	{
		initRenderer(new RendererSceneLevelSelection(scene));
	}
	
	//==============================================================================================
	@Override
	public void prepareScene(SceneSplash scene)
	{
		initRenderer(new RendererSceneSplash(scene));
	}
	
	//==============================================================================================
	@Override
	public void prepareScene(SceneAchievements scene)
	{
		initRenderer(new RendererSceneAchievements(scene));
	}
	
	//==============================================================================================
	@Override
	public void prepareScene(SceneMainMenu scene)
	{
		initRenderer(new RendererSceneMainMenu(scene));
	}
	
	//==============================================================================================
	@Override
	public void prepareScene(SceneAbout scene)
	{
		initRenderer(new RendererSceneAbout(scene));
	}
	
	//==============================================================================================
	@Override
	public void prepareScene(SceneSound scene)
	{
		initRenderer(new RendererSceneSound(scene));
	}
	
	//==============================================================================================
	@Override
	public void prepareScene(SceneLogo scene)
	{
		initRenderer(new RendererSceneLogo(scene));
	}
	
	//==============================================================================================
	@Override
	public void prepareScene(SceneBilling scene)
	{
		initRenderer(new RendererSceneBilling(scene));
	}
	
	//==============================================================================================
	@Override
	public void prepareScene(SceneBuyWeapons scene)
	{
		initRenderer(new RendererSceneBuyWeapons(scene));
	}
	
	//==============================================================================================
	@Override
	public void prepareScene(SceneTankSelection scene)
	{
		initRenderer(new RendererSceneTankSelection(scene));
	}
	
	//==============================================================================================
	@Override
	public void prepareScene(SceneTankUpgrade scene)
	{
		initRenderer(new RendererSceneTankUpgrade(scene));
	}
	
	//==============================================================================================
	@Override
	public void prepareScene(SceneResumeMainMenu scene)
	{
		initRenderer(new RendererSceneResumeMainMenu(scene));
	}
	
	//==============================================================================================
	@Override
	public void prepareScene(SceneShowBonus scene)
	{
		initRenderer(new RendererSceneShowBonus(scene));
	}
	
	//==============================================================================================
	private void initRenderer(IRendererScene rendererScene)
	{
		// The old scene is recycled against the same texture holder the new scene will initialize
		// with, and before that initialize runs.
		final GLTexturesHolder holder = glr.getTexturesHolder();
		
		if (this.rendererScene != null)
		{
			this.rendererScene.recycle(holder);
			this.rendererScene = null;
		}
		
		// The new scene receives this GameRenderer and returns its surfaces, which replace the
		// GLRenderer's whole surface set.
		final GLSurface[] surfaces = rendererScene.initialize(holder, this);
		glr.changeSurfaces(surfaces);
		
		// Assigned last, so rendererScene stays null while the new scene initializes and remains
		// null if initialize throws.
		this.rendererScene = rendererScene;
	}

	//==============================================================================================
	public void addSurface(GLSurface surface)
	{
		// Hands one surface to the GLRenderer, whereas initRenderer swaps the whole set through
		// changeSurfaces.
		glr.addSurface(surface);
	}
	
	//==============================================================================================
	public final GLRenderer getGLRenderer()
	{
		return glr;
	}
	
	//==============================================================================================
	public final GLTexturesHolder getTextureHolder()
	{
		return glr.getTexturesHolder();
	}
	
	//==============================================================================================
	@Override
	public void freeTextures(GLTexture[] joinedGlTextures, int resourceScene)
	{
		// Null entries are skipped, and no texture is removed when there is no holder; the loader
		// is asked to free the scene's textures in every case.
		final GLTexturesHolder holder = glr.getTexturesHolder();
		
		for (GLTexture glTexture : joinedGlTextures)
		{
			if ((glTexture != null) && (holder != null))
			{
				holder.removeTexture(glTexture);
			}
		}
		
		loader.freeTextures(resourceScene);
	}
	
	//==============================================================================================
	@Override
	public void clearRenderer()
	{
		// Needs a current scene, or this throws NullPointerException; draw can run again only
		// after a new prepareScene.
		this.rendererScene.recycle(glr.getTexturesHolder());
		this.rendererScene = null;
	}
	
	//==============================================================================================
	@Override
	public void reloadSurfaces()
	{
		// Delegates straight to the GLRenderer; the current scene renderer is not involved.
		glr.reloadSurfaces();
	}

	//==============================================================================================
	@Override
	public void recycle()
	{
		
	}
	
	//==============================================================================================
	public final void onTextureChanged(int glTextureIdLast)
	{
		glr.onTextureChanged(glTextureIdLast);
	}
}
