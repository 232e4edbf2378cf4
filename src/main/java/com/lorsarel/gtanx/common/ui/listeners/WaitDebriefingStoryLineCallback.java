/*
 * Holds a game result and, on onContinue, finishes the game with it through the stored
 * WarriorLogic. Victory is read at that call, not at construction.
 */
package com.lorsarel.gtanx.common.ui.listeners;

import com.lorsarel.gtanx.common.logic.WarriorLogic;

public class WaitDebriefingStoryLineCallback {

    public boolean Victory;
    private WarriorLogic logic;

    public WaitDebriefingStoryLineCallback(boolean victory, WarriorLogic logic) {
        Victory = victory;
        this.logic = logic;
    }

    public final void onContinue() {
        logic.finishGame(Victory);
    }
}
