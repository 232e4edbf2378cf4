/*
 * Shared state of a scrolling menu background: the image, the scroll Offset, the limit MaxSize and
 * a speed set by subclasses. initialize must run in the subclass constructor before update,
 * because it creates the star and meteor holder. It passes this object to the holder so new
 * meteors can read getVerticalSpeed.
 */
package com.lorsarel.gtanx.common.ui.objects;

import com.lorsarel.opengl.sprite.GLSubimage;

public abstract class UIMenuBackground {
    public GLSubimage Subimage;
    public UIBackHolder BackAnimations;
    public float Offset;
    public int MaxSize;

    protected int speed;

    protected void initialize(GLSubimage background, int dirX, int dirY, int maxSize) {
        Subimage = background;
        MaxSize = maxSize;
        BackAnimations = new UIBackHolder(dirX, dirY, this);
    }

    public abstract void update(int dt);
    protected abstract float getVerticalSpeed();
}
