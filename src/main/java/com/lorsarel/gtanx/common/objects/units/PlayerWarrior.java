/*
 * A player-side warrior that layers extra reactions onto the base warrior's lifecycle. It vibrates
 * the device when hurt or killed and moves the camera onto itself. It reports kills, pickups, mine
 * blasts, drowning and crystal gains to the achievement holder. It also pushes the crystal total
 * to an optional UI listener. turnVictims is reset in onInitTurn, so the victim count checked in
 * gotVictim covers a single turn.
 */
package com.lorsarel.gtanx.common.objects.units;

import additional.common.media.SoundPlayer;

import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.interfaces.ui.IUITimeWindow;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.objects.effects.ui.PopupTextEffect;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.units.actions.TankAction;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionJump;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionJumpPlayer;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;

public class PlayerWarrior extends Warrior {

    private int turnVictims;
    private IUITimeWindow valueListener;

    public int EngineTime;
    public float EnemyDamage;

    public int Resurrects;

    public PlayerWarrior(int id) {
        super(id, 2);
    }

    @Override
    protected int getStartHealth() {
        // Starting health is read from vitals rather than from a fixed base value.
        return vitals.Health;
    }

    public void setCrystalsValueListener(IUITimeWindow x) {
        valueListener = x;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // The compound assignment truncates the sum to int each frame, so fractions are dropped:
        // 100 + 0.0166 * 1000 = 116.6 is stored as 116.
        EngineTime += deltaTime * 1000;

        if (WarriorBody.Velocity.Y >= Physics.Instance.PhysicsParams.ObjectsGravitySpeed) {
            battleListener.cameraWarriorPoint(this);
        }
    }

    @Override
    protected void addDamage_internal(RealExplosion expl, Warrior source, int damage, int sourceType, int critType) {
        // Vibration length grows with damage; 10 damage gives 100 + 20 = 120.
        SoundPlayer.vibrate(100 + (damage * 2));
        super.addDamage_internal(expl, source, damage, sourceType, critType);
    }

    @Override
    protected void suddenDeath_internal(Warrior source, int sourceType) {
        // Here the length uses the hit points left at sudden death; 50 HP gives 250.
        SoundPlayer.vibrate(100 + (HitPoints * 3));
        super.suddenDeath_internal(source, sourceType);
    }

    @Override
    public WarriorControl createControl() {
        // Needs Ammo to be set, since control comes from the current weapon.
        return Ammo.Weapon.createControl();
    }

    @Override
    public void onInitTurn() {
        turnVictims = 0;
        // When the current ammo has run out, it falls back to slot 0 before the base turn setup
        // runs.
        if (Ammo != null && !Ammo.hasQuantity()) {
            setAmmo(Weaponry.getAmmo(0));
        }
        super.onInitTurn();
    }

    @Override
    public boolean chaseCamera() {
        TankAction action = Action;
        if (action == null) {
            // With no running action, the camera follows only while the move engine is moving.
            return MoveEngine.isMoving();
        }

        return action.chaseCamera();
    }

    @Override
    public void takeMoney(int money) {
        // Adds the money directly instead of calling the base method, then shows a popup and
        // refreshes crystals.
        addMoney(money);

        PopupTextEffect.createCrystalEffect(money, this);
        refreshCrystals(money);
    }

    @Override
    public void takeCrystals(int money) {
        super.takeCrystals(money);

        refreshCrystals(money);
    }

    private void refreshCrystals(int money) {
        // Achievements get the amount just gained. The listener instead receives the full balance,
        // which is why money is overwritten.
        AchievementDataHolder.Instance.farmedCrystals(money);
        if (valueListener != null) {
            money = getMoney();
            valueListener.updateCrystals(money);
        }
    }

    @Override
    protected void onDrowned() {
        // A fall is counted only if the warrior drowns while still alive.
        if (HitPoints > 0) {
            AchievementDataHolder.Instance.fallenAvatar();
        }
        super.onDrowned();
    }

    public final void damageEnemy(float x) {
        EnemyDamage += x;
    }

    @Override
    protected void moveCameraToWarrior() {
        battleListener.cameraWarriorPoint(this);
    }

    @Override
    protected void gotVictim(Warrior enemy) {
        // Self-kills and type 2 victims are not counted. From the second victim in a turn onward,
        // each kill calls unlockEye again.
        if (enemy != this && enemy.Type != 2) {
            turnVictims++;
            if (turnVictims >= 2) {
                AchievementDataHolder.Instance.unlockEye();
            }
        }
    }

    @Override
    public void undergroundExploded() {
        AchievementDataHolder.Instance.explodeMine();
    }

    @Override
    public void onHit(RealExplosion expl) {
        super.onHit(expl);

        // Shown only for the player's own immediate explosion.
        if (expl.Owner == this && expl.IsImmediate) {
            battleListener.showSelfDamageNotification();
        }
    }

    public final void revive(int x, int y) {
        Resurrects++;
        // Arbiters are cleared before the body revives and is placed, so no earlier contacts carry
        // over.
        Physics.Instance.clearArbiters(WarriorBody);
        // Revives at half max health via shift; 101 becomes 50.
        HitPoints = MaxHealth >> 1;
        WarriorBody.revive();
        place(x, y);
    }

    @Override
    protected TankActionJump getJumpAction_internal() {
        return new TankActionJumpPlayer();
    }

    @Override
    protected float getCrit(RealExplosion expl, Warrior source, boolean mayHaveDirectCrit) {
        // the shield may reduce damage from non-player sources
        if (source.Type != 2) {
            // The shield works as a chance against a float in [0,1): with Shield 0.3, roughly 30%
            // of hits return -0.25. Otherwise the crit is 0.
            float rndValue = rnd.nextFloat();
            if (rndValue <= vitals.Shield) {
                return -0.25F;
            }
        }

        return 0;
    }

    @Override
    public int getSortFlag() {
        return 0;
    }

    @Override
    public void addWeaponryBonus(Weapon weapon, int newAmmo) {
        super.addWeaponryBonus(weapon, newAmmo);
        AchievementDataHolder.Instance.foundAmmo();
    }

    @Override
    public void pickUpMedKit(int amount) {
        super.pickUpMedKit(amount);

        AchievementDataHolder.Instance.pickedMedkit();
    }

}
