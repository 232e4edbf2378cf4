/*
 * Advances the logic to its stored wait state only while the logic's GameState equals 8; at any
 * other state the call does nothing.
 */
package com.lorsarel.gtanx.common.logic.callbacks;

import com.lorsarel.gtanx.common.logic.WarriorLogic;

public class BeforeShotCallback extends LogicCallback {

    public BeforeShotCallback(int nextState, WarriorLogic logic) {
        super(nextState, logic);
    }

    @Override
    public void nextState() {
        if (logic.GameState == 8) {
            super.nextState();
        }
    }
}
