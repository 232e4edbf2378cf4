/*
 * Handles ammo choice by index and the end of that UI step. setValue looks up the ammo in the
 * active warrior's weaponry. If that ammo differs from the one given at construction, it sets the
 * ammo, releases and reattaches the current control, and later reinitializes the script. nextState
 * moves the logic to the stored wait state and lets the current control take over.
 */
package com.lorsarel.gtanx.common.logic.callbacks;

import com.lorsarel.gtanx.common.interfaces.listeners.IGameStateListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IUIStateListener;
import com.lorsarel.gtanx.common.logic.WarriorLogic;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.logic.gamescripts.GameScript;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;

public class LogicCallbackWeapon implements IUIStateListener.StateCallbackI {

    private WarriorLogic logic;
    private Ammo lastAmmo;
    private GameScript script;
    private IGameStateListener gameStateListener;
    private int nextState;

    public LogicCallbackWeapon(int nextState, Ammo lastAmmo, GameScript script, WarriorLogic logic, IGameStateListener gameStateListener) {
        this.nextState = nextState;
        this.lastAmmo = lastAmmo;
        this.script = script;
        this.logic = logic;
        this.gameStateListener = gameStateListener;
    }

    @Override
    public void nextState() {
        logic.changeWaitState(nextState);

        WarriorControl old = logic.getWarriorControls();
        old.onGetControl();
    }

    @Override
    public void setValue(int index) {
        Warrior warrior = logic.getActiveWarrior();
        if (warrior != null) {
            Ammo ammo = warrior.Weaponry.getAmmo(index);
            // The comparison is by reference, so picking the same ammo object again skips the
            // ammo, control and script reset.
            boolean isChanged = ammo != lastAmmo;
            if (isChanged) {
                warrior.setAmmo(ammo);

                WarriorControl old = logic.getWarriorControls();
                logic.looseWarriorControl();
                logic.setWarriorControl(old);
            }

            WarriorControl old = logic.getWarriorControls();
            old.onGetControl();
            if (isChanged) {
                script.reinitialize();
            }
        }
        // The game is unpaused in every case, even when no warrior is active.
        gameStateListener.pause(false);
    }
}
