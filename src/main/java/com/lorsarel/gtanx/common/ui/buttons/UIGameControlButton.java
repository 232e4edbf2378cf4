/*
 * A frame button with no tap sound: a null sound makes UIButton.makeUp skip SoundPlayer.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

public class UIGameControlButton extends UIFrameButton {

    public UIGameControlButton(Rectangle rect, boolean horMirror) {
        super(rect, horMirror);
        changeSound(null);
    }

}
