/*
 * UI initializer that builds the UI sprite surface from a texture chosen by the category and id
 * given to the constructor. Text surface creation is inherited from the base class.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;

import java.util.ArrayList;

public class RendererUIInitializerSprite extends AbstractRendererUIInitializer {

    private int imgCategory, imgId;

    RendererUIInitializerSprite(GameRenderer gameRenderer, ArrayList<GLSurface> surfaces, int imgCategory, int imgId) {
        super(gameRenderer, surfaces);
        this.imgCategory = imgCategory;
        this.imgId = imgId;
    }

    @Override
    GLSurfaceSprite createUI() {
        return createUISurface_internal(imgCategory, imgId);
    }

}
