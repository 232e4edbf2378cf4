/*
 * A short scene shown while the game resumes. On its second update it reloads resources, then
 * returns to the stored scene once at least one second has passed. Its other IScene methods do
 * nothing.
 */
package com.lorsarel.gtanx.common.controls.scenes;

import com.lorsarel.gtanx.common.interfaces.loader.ITexture;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.ui.objects.UIMenuBackgroundHorizontal;

public class SceneResumeMainMenu implements IScene {
	private IScene currentScene;
	private SceneManager sceneManager;
	private int counter;
	private long startTime; 
	public ITexture LogoTexture;

	public SceneResumeMainMenu(IScene currentScene, SceneManager sceneManager) {
		this.currentScene = currentScene;
		this.sceneManager = sceneManager;
	}

	public void initScene(IScene loastLoadedScene) {
	}

	public void beforeUpdate() {
	}

	public void update(int gameTime) {
		counter++;
		// Frame 1 does nothing. Frame 2 reloads and records the time. From frame 3 on, resumeScene
		// is called on every update once 1000 ms have passed since the reload.
		if (counter == 2)
		{
			sceneManager.reloadResources(false);
			startTime = System.currentTimeMillis();
		} else if (counter >= 3 && System.currentTimeMillis() - startTime >= 1000)
		{
			sceneManager.resumeScene(currentScene);
		}
	}

	public boolean keyPressed(int keyCode) {
		return false;
	}

	public boolean keyReleased(int keyCode) {
		return false;
	}

	public void stop() {
	}

	public float getDefaultScale()
	{
		return 0;
	}
	
	public void resume() {
	}
	
	public UIMenuBackgroundHorizontal getMenuBackground() {
		return null;
	}
	
	public int getMinTimeSpan() {
		return 0;
	}
	
	public void callInitializer(IGameRenderer renderer) {
		renderer.prepareScene(this);
	}
	
	public void reloadResources() throws Exception
	{
	}
}
