/*
 * Renders a level scene. initialize builds all level surfaces from the scene's land buffer. Each
 * frame draws the level, the health bars and the active warrior's UI, refreshes text when flagged,
 * and draws the tutorial arrows and hand. It then runs the parent render with specialSurface lent
 * as the command and special surface. As the scene's egg creation listener, it adds a surface for
 * each warrior created during play.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRendererListener;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.HintArrow;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.LandBuffer;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceWarrior;
import com.lorsarel.opengl.GLCamera;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneGame extends RendererLevelScreen implements IGameRendererListener
{
	private GameRenderer gameRenderer;

	public RendererSceneGame
			(
					final SceneGame scene
			)
	{
		super(scene);

		// Registering in the constructor means warriors created later in the level get their own
		// surface through onWarriorCreated.
		scene.setEggCreationListener(this);
	}

	@Override
	public GLSurface[] initialize(final GLTexturesHolder textureHolder, final GameRenderer gameRenderer)
	{
		this.gameRenderer = gameRenderer;

		// проиниализировать все поверхности для рисования уровня
		ArrayList<GLSurface> surfaces = initLevelSurfaces((LandBuffer) this.scene.LandBuffer, textureHolder, this.scene, gameRenderer);

		return surfaces.toArray(new GLSurface[surfaces.size()]);
	}

	@Override
	public void render(final int dt)
	{
		drawLevelScene(dt);

		drawWarriorsLives(this.surfaceLives);

		drawActiveWarriorUI(
				scene.Logic.WarLogicInstance,
				this.surfaceGameUI,
				this.surfaceArrow,
				this.surfacePowerPlate);

		UIWindowRenderer uiRenderer = wndRenderer;

        if (scene.NeedsRefresh) 
        {
			scene.refreshed();

			changeText();
        }

		TutorialHand hand = scene.Script.getGameHand();
		GLSurfaceSprite tutSurface = this.surfaceTutorialHandDrag;
		// The drag surface is hidden every frame before the tutorial check. Hint arrows are drawn
		// whenever a hand exists, even when the hand itself is not visible.
		tutSurface.IsVisible = false;

		if(hand != null)
		{
			GLCamera camera = gameCamera;
			final float scale = camera.Scale;

			for (HintArrow arrow : hand.Arrows)
			{
				TutorialHelper.drawTutorialLandFrame(this.surfaceTankUI, arrow.X, arrow.Y, scale, arrow.Frame);
			}

            final boolean isHandVisible = scene.Script.isHandVisible();
            if (isHandVisible)
            {
	            TutorialHelper.drawGameHand(hand, this.surfaceTutorialHand, this.surfaceTutorialHandDrag, scale);
            }
		}

		uiRenderer.SpecialSurface = this.specialSurface;
		uiRenderer.CommandSurface = this.specialSurface;

		super.render(dt);

		uiRenderer.CommandSurface = null;
		uiRenderer.SpecialSurface = null;
	}

	@Override
	public void onWarriorCreated(final Warrior warrior)
	{
		// Grows the tank surface array by one: with 4 surfaces, a length-5 copy is made and the
		// new warrior's surface goes to index 4, then the same surface is registered with the game
		// renderer. This relies on gameRenderer having been set in initialize and not yet cleared
		// by recycle.
		int size = SurfacesTank.length;
		GLSurfaceWarrior[] surfacesTank = new GLSurfaceWarrior[size + 1];
		System.arraycopy(SurfacesTank, 0, surfacesTank, 0, size);

		GLSurfaceWarrior newSurface = createWarriorSurface(this.gameRenderer.getTextureHolder(), warrior);
		surfacesTank[size] = newSurface;
		SurfacesTank = surfacesTank;
		this.gameRenderer.addSurface(newSurface);
	}

	@Override
	public void recycle(final GLTexturesHolder holder)
	{
		gameRenderer = null;
		super.recycle(holder);
	}
}
