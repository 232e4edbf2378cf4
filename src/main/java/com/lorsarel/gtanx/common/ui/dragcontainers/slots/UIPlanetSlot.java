/*
 * Planet tile for a drag container that spins its planet and cloud layers on each update and can
 * be shown while still refusing selection. IsUnlocked and isAvailable are separate flags:
 * isLockedOnly is true for a planet that is available but not unlocked, and unlock only sets
 * IsUnlocked.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers.slots;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIPlanetSlot extends UIDragSlot implements IUIDragAutoSlot
{
    public GLFrame PlanetFrame;
    public GLFrame MistFrame;

    public boolean IsUnlocked;

    public float AngleClouds;
    public float AnglePlanet;

    /**
     * Also decides whether an approved click selects the slot, through onSlotSelected.
     */
    private boolean isAvailable;// if false, it's drawn but not available

    public UIPlanetSlot(int id, Rectangle rect, GLFrame planetFrame, GLFrame mistFrame, boolean isUnlocked, boolean isAvailable)
    {
        super(id, rect);

        this.PlanetFrame = planetFrame;
        this.MistFrame = mistFrame;

        this.IsUnlocked = isUnlocked;

        this.isAvailable = isAvailable;
    }

    @Override
    public final void update(int dt)
    {
        // Clouds turn backward and the planet forward: a full 2π turn takes 18000 dt units for the
        // clouds and 30000 for the planet, and the angles are not wrapped.
        AngleClouds = (float) (AngleClouds - Math.PI * dt / 9000.0);
        AnglePlanet = (float) (AnglePlanet + Math.PI * dt / 15000.0);
    }

    @Override
    public GLFrame getEffect()
    {
        // A locked planet ignores press state and always uses the up effect.
        if(isLocked()) return EffectUp;
        return super.getEffect();
    }

    @Override
    protected void onSlotSelected()
    {
        // An unavailable planet still goes through the container click check but is never
        // selected.
        if(isAvailable)
            super.onSlotSelected();
    }

    @Override
    public int getX()
    {
        return X;
    }

    @Override
    public int getId()
    {
        return Id;
    }

    public final boolean isLockedOnly()
    {
        return !IsUnlocked && isAvailable;
    }

    public final void unlock()
    {
        this.IsUnlocked = true;
    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int x, int y)
    {
        renderer.draw(this, x, y);
    }
}
