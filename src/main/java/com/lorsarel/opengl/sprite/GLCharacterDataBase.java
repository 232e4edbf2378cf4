/*
 * Bundles the subimages, frames and animations built by the sprite loader with the textures they
 * reference. One object owns that texture set and releases it through the renderer under its group
 * id.
 */
package com.lorsarel.opengl.sprite;

import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.opengl.texture.GLTexture;

/**
 * База данных с описанием спрайтов. Графические ресурсы объединены с данными
 */
public class GLCharacterDataBase {

    public GLFrame[] Frames;
    public GLAnimation[] Animations;
    public GLSubimage[] Subimages;
    
    /**
     * Kept private and used only by recycle, which passes them with texturesGroupId to the
     * renderer.
     */
    private GLTexture[] textures;
    private int texturesGroupId;

    private GLCharacterDataBase(int texturesGroupId, GLTexture[] textures, GLSubimage[] subimages, GLFrame[] frames, GLAnimation[] Animations) {
        this.textures = textures;
        this.Subimages = subimages;
        this.Frames = frames;
        this.Animations = Animations;
        this.texturesGroupId = texturesGroupId;
    }

    /**
     * Only calls the private constructor; no checks are made, so null arrays are stored as given.
     */
    public final static GLCharacterDataBase create(int texturesGroupId, GLTexture[] textures, GLSubimage[] subimages, GLFrame[] frames, GLAnimation[] animation) {
        return new GLCharacterDataBase(texturesGroupId, textures, subimages, frames, animation);
    }

    public final void recycle(IGameRenderer renderer) {
        renderer.freeTextures(textures, texturesGroupId);
    }
}
