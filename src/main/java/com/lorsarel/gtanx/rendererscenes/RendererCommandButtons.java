/*
 * Adds a command-button sprite surface to the text UI scene. initCommandSurface builds it and the
 * text surface from one initializer. render exposes it to wndRenderer only while the parent
 * renders, and recycle releases it before the parent does.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.ui.containers.UIGameWindow;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.texture.GLTexturesHolder;

public abstract class RendererCommandButtons extends RendererSceneTextUI {
    protected GLSurfaceSprite surfaceCommandUI;

    protected RendererCommandButtons(UIGameWindow gameWindow) {
        super(gameWindow);
    }

    /**
     * Must run before render or recycle, since recycle calls a method on surfaceCommandUI.
     */
    protected final void initCommandSurface(AbstractRendererUIInitializer initializer) {
        surfaceCommandUI = initializer.createCommandUI();
        initTextUISurface(initializer);
    }

    @Override
    public void render(int dt) {
        wndRenderer.CommandSurface = surfaceCommandUI;

        super.render(dt);

        // Cleared so that wndRenderer holds no command surface outside this scene's render.
        wndRenderer.CommandSurface = null;
    }

    @Override
    public void recycle(GLTexturesHolder texturesHolder) {
        surfaceCommandUI.recycle(texturesHolder);

        super.recycle(texturesHolder);
    }
}
