/*
 * A single shot that spans several firing rounds of the same warrior. Each firing increments the
 * warrior's RoundShot, but ammo is spent only in the first round. Ending the round asks the
 * listener to reload until RoundShot reaches shots.
 */
package com.lorsarel.gtanx.common.logic.shots;

public class ReloadingShot extends SingleShot {

    private int shots;

    public ReloadingShot(float power, int shots) {
        super(power);
        this.shots = shots;
    }

    @Override
    protected void decreaseAmmo() {
        ++warrior.RoundShot;

        if (warrior.RoundShot == 1) {
            super.decreaseAmmo();
        } else {
            // Later rounds mark ammo as spent without spending it again.
            isDecreased = true;
        }
    }

    @Override
    protected void endTurn_internal() {
        if (isDecreased && warrior.RoundShot < shots) {
            // With shots 3, rounds 1 and 2 reload and round 3 falls through to the normal turn
            // end, which matches isEndTurn.
            listener.reload();
        } else {
            super.endTurn_internal();
        }
    }

    @Override
    public boolean isEndTurn() {
        return warrior.RoundShot >= shots;
    }
}
