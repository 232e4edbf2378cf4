/*
 * A UI state callback that passes a wait state, fixed when it is built, to the logic's
 * changeWaitState when the UI calls nextState. Subclasses add their own steps around that call.
 */
package com.lorsarel.gtanx.common.logic.callbacks;

import com.lorsarel.gtanx.common.interfaces.listeners.IUIStateListener;
import com.lorsarel.gtanx.common.logic.WarriorLogic;

public class LogicCallback implements IUIStateListener.StateCallback {

    private int nextState;
    protected WarriorLogic logic;

    public LogicCallback(int nextState, WarriorLogic logic) {
        this.nextState = nextState;
        this.logic = logic;
    }

    @Override
    public void nextState() {
        logic.changeWaitState(nextState);
    }
}
