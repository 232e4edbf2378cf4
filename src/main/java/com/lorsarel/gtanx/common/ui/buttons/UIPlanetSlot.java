/*
 * Planet selection slot that spins a planet and its cloud layer in opposite directions over time.
 * Selection is blocked by its own IsLocked flag, separate from the base State.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.controls.scenes.ScenePlanetSelection;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIPlanetSlot extends UIDragSlot {

    public GLFrame PlanetFrame;
    public GLFrame MistFrame;

    public float AnglePlanet;
    public float AngleClouds;

    public boolean IsLocked;

    public UIPlanetSlot(int id, ScenePlanetSelection scene, Rectangle bound, GLFrame planetFrame, GLFrame mistFrame, boolean isLocked) {
        super(id, scene, bound);

        PlanetFrame = planetFrame;
        MistFrame = mistFrame;

        IsLocked = isLocked;
    }

    public final void update(int dt) {
        // Clouds turn by -π/9000 and the planet by +π/15000 per unit of dt, so full turns take
        // 18000 and 30000 units; the angles are never wrapped.
        AngleClouds -= dt * Math.PI / 9000;
        AnglePlanet += dt * Math.PI / 15000;
    }

    public GLFrame getEffect() {
        // Locking by State, not the IsLocked field, selects EffectUp here.
        return isLocked() ? EffectUp : super.getEffect();
    }

    protected void onSlotSelected() {
        // Only the IsLocked field blocks selection here, whatever State says.
        if (!IsLocked)
            super.onSlotSelected();
    }

    public void callRenderer(UIWindowRenderer renderer, int x, int y) {
        renderer.draw(this, x, y);
    }
}
