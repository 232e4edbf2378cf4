/*
 * Multi-line label for a text id. changeText turns the id into line indexes with
 * UITextHelper.parseText at maxWidth, or it accepts indexes already produced by that call. Hits
 * and cursor actions are ignored, and drawing goes through the renderer.
 */
package com.lorsarel.gtanx.common.ui.labels;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.helpers.UITextHelper;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.text.IFont;

public class UISplitTextId extends UIWindow {

    public IFont Font;
    public int[] Indexes;
    private int maxWidth;

    public UISplitTextId(IFont font, final int newWidth) {
        this.Font = font;
        this.maxWidth = newWidth;
    }

    public UISplitTextId(IFont font, final int texId, final int newWidth) {
        this.Font = font;
        this.maxWidth = newWidth;
        changeText(texId);
    }

    /**
     * The prebuilt form leaves maxWidth at 0, so calling changeText(int) on an object built here
     * throws.
     */
    public UISplitTextId(IFont font, final int[] data) {
        this.Font = font;
        Indexes = data;
    }

    public void changeText(final int texId) {
        // Parsing needs a positive width, so an object without one throws a RuntimeException here
        // instead of parsing.
        if (maxWidth <= 0) {
            throw new RuntimeException("!!! IMPOSSIBLE !!");
        }
        Indexes = UITextHelper.parseText(Font, texId, maxWidth);
    }

    /**
     *
     * @param data - UITextHelper.parseText();
     */
    public void changeText(final int[] data) {
        Indexes = data;
    }

    @Override
    public boolean contains(int x, int y) {
        return false;
    }

    @Override
    public boolean checkAction(GameCursor cursor) {
        return false;
    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int x, int y) {
        renderer.draw(this, x, y);
    }
}
