/*
 * Multi-line text block that splits a char array into line indexes with UITextHelper.parseText
 * against maxWidth. callRenderer hands the stored text and indexes to the renderer, and hits and
 * cursor actions are ignored.
 */
package com.lorsarel.gtanx.common.ui.labels;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.helpers.UITextHelper;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.text.IFont;

import java.util.Arrays;

public class UISplitText extends UIWindow {

    public IFont Font;
    public char[] TextData;
    public int[] Indexes;
    public int maxWidth;

    public UISplitText(IFont font, int newWidth) {
        Font = font;
        maxWidth = newWidth;
    }

    /**
     * Takes text that is already split, and maxWidth stays 0, so a later changeText parses against
     * width 0.
     */
    public UISplitText(final char[] textData, final int[] indexes, IFont font) {
        Font = font;
        TextData = textData;
        Indexes = indexes;
    }

    public final void changeText(final char[] text) {

        // Content comparison skips reparsing identical text. Two nulls also compare equal, while a
        // null text compared against stored text fails on text.length.
        if (!Arrays.equals(text, TextData)) {
            Indexes = UITextHelper.parseText(Font, text, 0, text.length, maxWidth);
            // TextData is assigned only after parsing returns, so a parse that throws leaves both
            // fields unchanged.
            TextData = text;
        }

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
