/*
 * Refers to another frame by id. It has no subimage and is a zero-size rectangle at its offset,
 * adding only that point to frame bounds.
 */
package com.lorsarel.opengl.sprite;

/**
 * Связь с другим кадром
 */
public class GLSpriteFrame extends GLSprite {

    public int FrameId;

    private GLSpriteFrame(int frameId, float left, float top, float right, float bottom){
        super(null, left, top, right, bottom);
        this.FrameId = frameId;
    }
    
    public final static GLSpriteFrame create(int frameId, float left, float top) {      
        return new GLSpriteFrame(frameId, left, top, left, top);
    }
}
