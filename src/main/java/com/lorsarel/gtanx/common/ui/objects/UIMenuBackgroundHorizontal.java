/*
 * Horizontally scrolling menu background that wraps its offset every image width. It can
 * optionally carry a planet drifting left at half the background speed, together with stars and
 * meteors.
 */
package com.lorsarel.gtanx.common.ui.objects;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.gtanx.renderer.CharacterDataMenu;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSubimage;

import java.util.Random;

public class UIMenuBackgroundHorizontal extends UIMenuBackground {
    private float planetSpeed;

    public GLFrame PlanetFrame;
    public float PlanetX;

    public UIMenuBackgroundHorizontal(boolean usePlanet) {
        GLSubimage background = CharacterDataGUI.Instance.Subimages[132];
        int maxSize = (int) background.Width;
        // Direction -1 on x and 0 on y makes the star spawner add its margin only horizontally;
        // MaxSize is the image width, which is the wrap period.
        initialize(background, -1, 0, maxSize);

        // Speeds scale with screen width: a 480-wide screen gives 48 and 24 pixels per second.
        speed = Screen.Width / 10;
        planetSpeed = Screen.Width / 20;

        if (usePlanet)
        {
            PlanetFrame = CharacterDataMenu.Instance.Frames[27];
            int planetW = (int) PlanetFrame.getWidth();

            Random rnd = new Random();
            // The starting X may lie up to one planet width beyond either screen edge.
            PlanetX = Randomizer.nextInt(rnd, Screen.Width + planetW * 2) - planetW;
        }
    }

    @Override
    protected float getVerticalSpeed() {
        return 0f;
    }

    @Override
    public void update(int dt) {
        float off = -(speed * dt / 1000f);
        Offset += off;
        // Adding MaxSize back keeps Offset above -MaxSize: with a width of 512, an offset of -515
        // becomes -3.
        if (Offset <= -MaxSize)
            Offset += MaxSize;

        // Stars and meteors update only when a planet is used, so without one they never spawn.
        if (PlanetFrame != null)
        {
            BackAnimations.update(dt, off, 0);

            PlanetX -= planetSpeed * dt / 1000f;
            // The planet wraps to the right edge once it is one and a half widths past the left
            // edge.
            if (PlanetX <= -3f * PlanetFrame.getWidth() / 2f)
                PlanetX = Screen.Width;
        }
    }
}
