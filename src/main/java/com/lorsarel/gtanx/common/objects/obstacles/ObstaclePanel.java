/*
 * A back-layer obstacle that always reports resting and does nothing each frame. Its animation
 * frame follows the share of health left. Removing a panel clears its animation effects and sets
 * off a chain explosion at its position, so nearby panels can be destroyed in turn.
 * neighbourExplosion is how such a chain reaches this panel, unless initPanel marked it to skip.
 */
package com.lorsarel.gtanx.common.objects.obstacles;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.PanelChainExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.math.Vector2f;

public class ObstaclePanel
        extends Obstacle {

    private float baseHealth;
    private AnimationEffect[] effects;
    private boolean skipsNeighbourhoodExplosion;

    public boolean Flip;

    public ObstaclePanel(boolean flip) {
        super(7, 200);

        this.Flip = flip;

        BackLayer = true;
    }

    public void initialize(int fixId, int health, int money, int petName) {
        super.initialize(fixId, health, money, petName);

        this.baseHealth = health;
    }

    public boolean isResting() {
        return true;
    }

    public void update(float delta) {
    }

    /**
     * Maps health to a frame from 0 to framesCount - 1. With framesCount 4, full health gives 3 -
     * 3 = 0, half health gives 3 - 1 = 2, and zero health gives 3. The 0.001 keeps full health at
     * frame 0 rather than -1.
     */
    public final int getFramePos(int framesCount) {
        return framesCount - 1
                - (int) ((framesCount - 0.001f) * Health / baseHealth);
    }

    public final void initPanel(AnimationEffect[] effects, boolean skipsNeighbourhoodExplosion) {
        this.effects = effects;
        this.skipsNeighbourhoodExplosion = skipsNeighbourhoodExplosion;
    }

    /**
     * removeNeighbours reads the body's position and radius, so it runs before the base removal.
     */
    protected void removeFromPhysics() {
        // remove effects
        if (effects != null) {
            BattleField battleField = BattleField.getInstance();
            for (AnimationEffect effect : effects)
                battleField.removeBattleEffect(effect);
        }

        this.removeNeighbours();

        // remove body
        super.removeFromPhysics();
    }

    private void removeNeighbours() {
        ExplosionType type = WeaponManager.getPanelChainExplosionType();
        RealExplosion explosion = type.createExplosion(null);

        PanelChainExplosion panelExplosion = (PanelChainExplosion) explosion;
        // The chain reaches just past the panel's edge. A radius of 9.6 gives a damage radius of
        // 12.
        panelExplosion.setDamageRadius(MathNative.round(ObstacleBody.Shape.Radius) + 2);

        Vector2f pos = ObstacleBody.Position;

        // The explosion has no owner, so no warrior is credited with the chain.
        explosion.initialize(null, battleListener, null, 0);
        explosion.setPosition(pos.X, pos.Y);

        BattleField.getInstance().addExplosion(explosion);
    }

    public final void neighbourExplosion() {
        // Destroys this panel with its own explosion type, then passes the chain on from here.
        if (!skipsNeighbourhoodExplosion) {
            this.explodeObstacle(null, explosionType);
            this.removeNeighbours();
        }
    }

}
