/*
 * Moves the logic to the stored wait state, then re-enables the current warrior control. Unlike
 * the cancel callback, a null control is checked for and skipped.
 */
package com.lorsarel.gtanx.common.logic.callbacks;

import com.lorsarel.gtanx.common.logic.WarriorLogic;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;

public class ShowControlsAfterTeleportationCallback extends LogicCallback {

    public ShowControlsAfterTeleportationCallback(int nextStep, WarriorLogic logicPresenter) {
        super(nextStep, logicPresenter);
    }

    @Override
    public void nextState() {
        super.nextState();
        
        WarriorControl old = logic.getWarriorControls();
        if (old != null) {
            old.enable(true);
        }
    }
}
