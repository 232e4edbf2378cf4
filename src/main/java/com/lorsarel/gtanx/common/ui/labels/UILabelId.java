/*
 * Label whose text is chosen by index into the shared TextData tables. changeText records the id
 * and recomputes both offsets from the measured text span and the anchor.
 */
package com.lorsarel.gtanx.common.ui.labels;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.text.IFont;
import com.lorsarel.text.TextAlignmentHelper;
import com.lorsarel.text.TextData;

public class UILabelId extends UILabel {

    public int TextId;

    public UILabelId(IFont font, int textId, int anchor) {
        super(font, anchor);
        changeText(textId);
    }

    public UILabelId(IFont font, int anchor) {
        super(font, anchor);
        // -1 marks that no text is set yet, and OffsetX and OffsetY stay 0 until changeText runs.
        TextId = -1;
    }

    public void changeText(int textId) {
        TextId = textId;

        final short[] data = TextData.Offsets;
        // Offsets holds start positions, so entry textId + 1 ends this text, and textId must be
        // below Offsets.length - 1.
        final int start = data[textId];
        final int dataLength = data[textId + 1] - start;

        // Font and Anchor are already set by super(font, anchor) when the first constructor calls
        // this.
        OffsetX = -TextAlignmentHelper.getHorizontalOffset(Font,
                TextData.TextData, start, dataLength, Anchor);

        OffsetY = TextAlignmentHelper.getVerticalOffset(Font, Anchor);
    }

    @Override
    public void callRenderer(UIWindowRenderer renderer, int x, int y) {
        renderer.draw(this, x, y);
    }
}
