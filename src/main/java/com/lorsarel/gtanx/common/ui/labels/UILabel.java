/*
 * Abstract base for non-interactive labels that hold a font, an anchor code and a drawing offset
 * computed by subclasses. Hit tests and cursor actions always return false.
 */
package com.lorsarel.gtanx.common.ui.labels;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.text.IFont;

public abstract class UILabel extends UIWindow {
    public IFont Font;
    public int Anchor;

    public int OffsetX;
    public int OffsetY;

    public UILabel(IFont font, int anchor) {
        Font = font;
        Anchor = anchor;
    }

    @Override
    public boolean contains(int x, int y) {
        return false;
    }

    @Override
    public boolean checkAction(GameCursor cursor) {
        return false;
    }
}
