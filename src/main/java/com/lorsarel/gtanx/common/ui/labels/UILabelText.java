/*
 * Label holding a literal String. changeText stores the string and recomputes the anchor-based
 * drawing offsets from the font's measure of it.
 */
package com.lorsarel.gtanx.common.ui.labels;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.text.IFont;
import com.lorsarel.text.TextAlignmentHelper;

public class UILabelText extends UILabel {

    public String Text;

    public UILabelText(IFont font, String text, int anchor) {
        super(font, anchor);
        // A null text skips changeText, leaving Text null and both offsets at 0.
        if (text != null) changeText(text);
    }

    public final void changeText(final String text) {
        Text = text;

        OffsetX = -TextAlignmentHelper.getHorizontalOffset(Font, text, Anchor);
        OffsetY = TextAlignmentHelper.getVerticalOffset(Font, Anchor);
    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int x, int y) {
        renderer.draw(this, x, y);
    }
}
