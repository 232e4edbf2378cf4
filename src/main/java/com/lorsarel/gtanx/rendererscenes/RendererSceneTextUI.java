/*
 * Adds a text surface on top of the sprite UI base. initTextUISurface creates the UI sprite and
 * then the text surface. changeText marks the text bitmap to be cleared on the next render. During
 * render, the text surface is set on the window renderer only for the base draw and is detached
 * afterwards.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.ui.containers.UIGameWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceText;
import com.lorsarel.opengl.texture.GLTexturesHolder;

public abstract class RendererSceneTextUI extends RendererSceneUI {

    protected GLSurfaceText surfaceUIText;
    /**
     * This is the pending-clear flag: changeText sets it and the next render with a text surface
     * consumes it.
     */
    private boolean changeText = false;


    protected RendererSceneTextUI(UIGameWindow gameWindow) {
        super(gameWindow);
    }

    protected final void initTextUISurface(AbstractRendererUIInitializer rendererUIInitializer) {
        initSpriteUISurface(rendererUIInitializer);

        surfaceUIText = rendererUIInitializer.createTextUI();
    }


    protected final void changeText() {
        changeText = true;
        // Calling changeText before initTextUISurface has created the text surface is a usage
        // error, and this exception reports it.
        if (surfaceUIText == null)
            throw new RuntimeException("!!! IMPOSSIBLE !!");
    }


    @Override
    public void render(int dt) {
        final boolean hasSurfaceText = surfaceUIText != null;
        UIWindowRenderer renderer = wndRenderer;
        if (hasSurfaceText) {
            renderer.TextSurface = surfaceUIText;
            surfaceUIText.IsVisible = true;

            if (changeText) {
                // Erasing with 0 makes the whole bitmap transparent, so earlier text is gone
                // before the base render runs.
                surfaceUIText.getBitmap().eraseColor(0);
                surfaceUIText.applyChanges();
                changeText = false;
            }
        }

        super.render(dt);

        if (hasSurfaceText)
            renderer.TextSurface = null;
    }

    @Override
    public void recycle(GLTexturesHolder textureHolder) {
        if (surfaceUIText != null)
            surfaceUIText.recycle(textureHolder);


        super.recycle(textureHolder);
    }

}
