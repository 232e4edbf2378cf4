/*
 * UI initializer whose UI surface comes from the base class's multi-surface helper. Its text
 * surface is a screen-sized ARGB_4444 bitmap placed at the origin.
 */
package com.lorsarel.gtanx.rendererscenes;

import android.graphics.Bitmap;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceText;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;
import com.lorsarel.opengl.texture.GLBitmap;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.util.ArrayList;

class RendererUIInitializerMulti extends AbstractRendererUIInitializer {
    RendererUIInitializerMulti(GameRenderer gameRenderer, ArrayList<GLSurface> surfaces) {
        super(gameRenderer, surfaces);
    }

    @Override
    GLSurfaceSprite createUI() {
        return createUIMulti_internal();
    }

    @Override
    GLSurfaceText createTextUI() {
        GLTexturesHolder textureHolder = GameRenderer.getTextureHolder();
        GLBitmap bitmap = textureHolder.createBitmapOnly(19, false, Screen.Width, Screen.Height, Bitmap.Config.ARGB_4444);
        // The text surface is placed at the screen origin and added to the scene's surface list,
        // so it is returned together with the scene's other surfaces.
        GLSurfaceText surfaceUIText = new GLSurfaceText(410, bitmap, 0f, 0f);

        Surfaces.add(surfaceUIText);

        return surfaceUIText;
    }
}
