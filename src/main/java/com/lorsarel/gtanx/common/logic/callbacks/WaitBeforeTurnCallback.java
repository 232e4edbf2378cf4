/*
 * Starts a turn when the wait before it ends. The current control takes over, the logic timer is
 * set, the start-turn sound plays and the script starts the turn. Only after all of these does the
 * logic move to the stored wait state.
 */
package com.lorsarel.gtanx.common.logic.callbacks;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.logic.WarriorLogic;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.logic.gamescripts.GameScript;

public class WaitBeforeTurnCallback extends LogicCallback {

    private float roundTime;
    private GameScript script;

    public WaitBeforeTurnCallback(int nextTurn, float roundTime, GameScript script, WarriorLogic logic) {
        super(nextTurn, logic);
        this.roundTime = roundTime;
        this.script = script;
    }

    @Override
    public void nextState() {
        WarriorControl old = logic.getWarriorControls();
        old.onGetControl();

        // The control may change the round length through getRoundTime; the base version returns
        // it unchanged.
        logic.setTime(old.getRoundTime(roundTime));

        SoundPlayer.playSound(Sounds.StartTurn);

        script.startTurn();
        
        super.nextState();
    }
}
