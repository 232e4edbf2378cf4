/*
 * Draws integers of up to three digits as digit sprites from CharacterDataGUI.Instance.Subimages.
 * sub0Id is the index of digit zero, and digits 1 to 9 follow it. Positions come from the digit
 * widths, so the number is laid out around x with addOffset between digits.
 */
package com.lorsarel.gtanx.renderer.ui;

import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.opengl.sprite.GLSubimage;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;

public class UIDrawSignsHelper {

    public static void draw2Signs(GLSurfaceSprite surface, int sub0Id, int value, int x, int y, int addOffset) {
        GLSubimage subimage;
        // Accepts -1 to 99, and -1 takes the single-digit path with index sub0Id - 1. Other values
        // are passed to FlurryManager.error instead of thrown, and nothing is drawn.
        if (value >= -1 && value < 100) {
            if (value < 10) {
                int num = value;
                int subImg = sub0Id + num;
                subimage = CharacterDataGUI.Instance.Subimages[subImg];

                // A single digit is centred on x by shifting it left by half its width.
                surface.addSubimage(x - (int) subimage.Width / 2, y, 0, subimage);
            } else {
                int subImg1 = sub0Id + (value / 10);
                int subImg2 = sub0Id + (value % 10);
                // The first digit ends addOffset/2 left of x and the second starts at x +
                // addOffset - addOffset/2. The gap is exactly addOffset even when it is odd:
                // addOffset 5 gives x-2 and x+3.
                int offset0 = x - ((int) CharacterDataGUI.Instance.Subimages[subImg1].Width + addOffset / 2);
                surface.addSubimage(offset0, y, 0, CharacterDataGUI.Instance.Subimages[subImg1]);

                offset0 = x + addOffset - addOffset / 2;
                surface.addSubimage(offset0, y, 0, CharacterDataGUI.Instance.Subimages[subImg2]);
            }
        } else {
            RuntimeException ex = new RuntimeException("Not supported 100 value! " + value);
            FlurryManager.error(ex);
        }
    }

    public static void draw3Signs(GLSurfaceSprite surface, int sub0Id, int value, int x, int y, int addOffset) {
        // Unlike draw2Signs, this throws, and it also rejects -1.
        if (value < 0 || value >= 1000) {
            throw new RuntimeException("Not supported 1000 value! " + value);
        }

        if (value < 100) {
            draw2Signs(surface, sub0Id, value, x, y, addOffset);
        } else {
            int subImg1 = sub0Id + (value / 100);

            int tmpVal = value % 100;
            int subImg2 = sub0Id + tmpVal / 10;
            int subImg3 = sub0Id + (tmpVal % 10);

            GLSubimage sub1 = CharacterDataGUI.Instance.Subimages[subImg1];
            GLSubimage sub2 = CharacterDataGUI.Instance.Subimages[subImg2];

            int w1 = (int) sub1.Width;
            int w2 = (int) sub2.Width;

            // The start is chosen so the middle digit is centred on x. With x 100, widths 10 and
            // addOffset 2, the digits go at 83, 95 and 107.
            x = x - w1 - addOffset - w2 / 2;
            surface.addSubimage(x, y, 0, sub1);

            x += w1 + addOffset;
            surface.addSubimage(x, y, 0, sub2);

            x += w2 + addOffset;
            surface.addSubimage(x, y, 0, CharacterDataGUI.Instance.Subimages[subImg3]);
        }
    }
}
