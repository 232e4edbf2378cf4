/*
 * Text block backed by a ParsedTextData, which UITextHelper.parseAlignedText builds at maxWidth
 * from a char array or a text id, or which is supplied prebuilt. Hits and cursor actions are
 * ignored, and drawing passes itself to the renderer.
 */
package com.lorsarel.gtanx.common.ui.labels;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.helpers.ParsedTextData;
import com.lorsarel.gtanx.common.ui.helpers.UITextHelper;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.text.IFont;

public class UISplitTextAligned  extends UIWindow {

    public IFont Font;
    public ParsedTextData ParsedText;

    private int maxWidth;

    public UISplitTextAligned(IFont font, int newWidth) {
        Font = font;
        maxWidth = newWidth;
    }

    /**
     * Prebuilt-data form where maxWidth stays 0, so a later changeText with text or an id parses
     * against width 0.
     */
    public UISplitTextAligned(IFont font, final ParsedTextData data) {
        Font = font;
        ParsedText = data;
    }

    /**
     * Unlike UISplitText, there is no equality check here, so every call reparses and replaces
     * ParsedText.
     */
    public final void changeText(final char[] text) {
        ParsedText = UITextHelper.parseAlignedText(Font, text, maxWidth);
    }

    public final void changeText(final int textId) {
        ParsedText = UITextHelper.parseAlignedText(Font, textId, maxWidth);
    }

    /**
     * Stores the given object as is, with no parsing.
     */
    public final void changeText(final ParsedTextData data) {
        ParsedText = data;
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
