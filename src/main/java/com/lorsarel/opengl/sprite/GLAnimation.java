/*
 * Holds an animation as an ordered frame array plus a length value.
 */
package com.lorsarel.opengl.sprite;

/**
 * Класс описания анимации
 */
public class GLAnimation {

    public GLFrame[] Frames;
    public int Length;

    public GLAnimation(GLFrame[] frames, int length) {
        Frames = frames;
        Length = length;
    }
}
