/*
 * Renders the achievements screen in layers added in this order: a background sprite surface, the
 * text UI, an animation layer, a glare layer, and a multi surface used as both the command and the
 * special surface. Each frame fills the background with frame 33 and each achievement's frame,
 * puts a glare on every slot, and draws the container's objects. It then refreshes the text if
 * flagged and runs the parent render. recycle releases its four surfaces before the parent's
 * resources.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.scenes.SceneAchievements;
import com.lorsarel.gtanx.common.ui.objects.UIObject;
import com.lorsarel.gtanx.common.ui.objects.UISmallAchievement;
import com.lorsarel.gtanx.renderer.CharacterDataAchievements;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.GLCamera;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceMulti;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.surfaces.SurfaceHelper;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

public class RendererSceneAchievements extends RendererSceneTextUI
{
	protected GLSurfaceSprite backgroundSurface;

	protected GLSurfaceSprite animationsSurface;
	protected GLSurfaceSprite glareSurface;

	private SceneAchievements scene;
	private GLCamera scaleCamera;
	private GLSurfaceMulti specialSurface;

	public RendererSceneAchievements(final SceneAchievements scene)
	{
		super(scene.uiGameWindow);
		this.scene = scene;
	}

	@Override
	public GLSurface[] initialize(final GLTexturesHolder textureHolder, final GameRenderer gameRenderer)
	{
		ArrayList<GLSurface> surfaces = new ArrayList<GLSurface>(7);

		float scale = scene.getDefaultScale();
		// A camera is made only when the default scale differs from 1; at scale 1 every surface
		// here gets a null camera.
		scaleCamera = (scale != 1) ? new GLCamera(scale) : null;

		backgroundSurface = SurfaceHelper.createSurfaceSprite(textureHolder, scaleCamera, 7, 0, 0, 5);
		surfaces.add(backgroundSurface);

		RendererUIInitializerSprite initializer = new RendererUIInitializerSprite(
				gameRenderer,
				surfaces,
				7,
				0);
		this.initTextUISurface(initializer);

		animationsSurface = SurfaceHelper.createSurfaceSprite(textureHolder, scaleCamera, 6, 1, 400, 20);
		surfaces.add(animationsSurface);

		glareSurface = SurfaceHelper.createSurfaceSprite(textureHolder, scaleCamera, 6, 0, 402, 20);
		surfaces.add(glareSurface);

		specialSurface = SurfaceHelper.createSurfaceMulti(null, 405, 15, gameRenderer);
		surfaces.add(specialSurface);

		return convertSurfaces(surfaces);
	}

	@Override
	public void render(final int dt)
	{
		GLFrame frame = CharacterDataAchievements.Instance.Frames[33];
		// The backdrop frame is shifted left by the scene's LeftOffsetX.
		backgroundSurface.addFrame(-scene.LeftOffsetX, 0.0f, frame);
		// подсветка
		GLFrame glare = CharacterDataGarage.Instance.Frames[0];

		// Every achievement slot gets the shared glare frame, even when its own frame is null and
		// only the glare is added.
		for (UISmallAchievement achievement : scene.Achievements)
		{
			frame = achievement.Achievement;

			final int x = achievement.X;
			final int y = achievement.Y;

			if (frame != null)
			{
				backgroundSurface.addFrame(x, y, frame);
			}

			glareSurface.addFrame(x, y, glare);
		}

		for (UIObject obj : scene.Container.Objects1)
		{
			frame = obj.getFrame();
			animationsSurface.addFrame(obj.X, obj.Y, frame);
		}

		if (scene.NeedsRefresh)
		{
			// заодно и обновляем текст, спросив у сцены
			changeText();

			scene.refreshed();
		}

		// specialSurface serves as both the command and the special surface only during the parent
		// render, and both links are cleared after it.
		wndRenderer.CommandSurface = specialSurface;
		wndRenderer.SpecialSurface = specialSurface;

		super.render(dt);

		wndRenderer.SpecialSurface = null;
		wndRenderer.CommandSurface = null;
	}

	@Override
	public void recycle(final GLTexturesHolder holder)
	{
		backgroundSurface.recycle(holder);

		animationsSurface.recycle(holder);
		glareSurface.recycle(holder);
		specialSurface.recycle(holder);

		super.recycle(holder);
	}
}
