/*
 * A shot that fires nothing: it finishes and ends the turn on its first tick. Its empty
 * playAnimation plays no animation.
 */
package com.lorsarel.gtanx.common.logic.shots;

public class PassShot extends TankShot {

    @Override
    protected void tick(float dt) {
        finish();
    }

    @Override
    protected void finish() {
        super.finish();
        listener.endTurn(warrior);
    }

    @Override
    protected void playAnimation() {
    }

}
