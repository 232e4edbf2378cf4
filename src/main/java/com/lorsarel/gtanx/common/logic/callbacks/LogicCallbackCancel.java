/*
 * Switches the logic to the stored wait state first, then re-enables the logic's current warrior
 * controls.
 */
package com.lorsarel.gtanx.common.logic.callbacks;

import com.lorsarel.gtanx.common.logic.WarriorLogic;

public class LogicCallbackCancel extends LogicCallback {

    public LogicCallbackCancel(int nextState, WarriorLogic logic) {
        super(nextState, logic);
    }

    public void nextState() {
        super.nextState();
        logic.getWarriorControls().enable(true);
    }
}
