/*
 * On its first tick with Time at 0, it sets Time to 1 and throws a RuntimeException. A disruption
 * ends the warrior's turn.
 */
package com.lorsarel.gtanx.common.logic.shots;

public class ShrapnelShot extends PowderTankShot {

    public ShrapnelShot(float power) {
        super(power);
    }

    @Override
    protected void tick(float dt) {
        if (Time == 0f) {
            // Time is set before the throw, so a later tick does not throw again.
            Time = 1f;
            throw new RuntimeException("Not supported");
        }
    }

    @Override
    protected void onDisrupted() {
        super.onDisrupted();
        listener.endTurn(warrior);
    }
}
