/*
 * UILabelId that also keeps a divider position, which UIFactoryGame computes for its text id.
 */
package com.lorsarel.gtanx.common.ui.labels;

import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.text.IFont;

public class UISplitLabel extends UILabelId {

    public int divider;

    public UISplitLabel(IFont font, int textId, int anchor) {
        super(font, textId, anchor);
        divider = UIFactoryGame.getTextCentralDivider(textId);
    }

    /**
     * Overridden so that this has static type UISplitLabel and Java picks the draw overload for
     * it, not the UILabelId one.
     */
    @Override
    public void callRenderer(UIWindowRenderer renderer, int x, int y) {
        renderer.draw(this, x, y);
    }
}
