/*
 * Mutable battle stats for one tank, seeded by TanxMatter.createTankVitals and then raised by the
 * add methods, which upgrades call through GarageTank.mergeVitals.
 */
package com.lorsarel.gtanx.common.objects.init;

public class TankVitals {
    public int Health;
    public float Jump;
    public float Power;
    public float Heal;
    public float Crit;
    public float Shield;

    public int GauntletIcon;
    public int GauntletDamage;

    public TankVitals(int health, float jump, float power, float heal, float crit, float shield) {
        Health = health;
        Jump = jump;
        Power = power;
        Heal = heal;
        Crit = crit;
        Shield = shield;
    }

    public final void addLife(int life) {
        Health += life;
    }

    public final void addJump(float jump) {
        Jump += jump;
    }

    public final void addHeal(float heal) {
        Heal += heal;
    }

    public final void addCrit(float crit) {
        Crit += crit;
    }

    public final void addShield(float shield) { Shield += shield; }

    public final void addPower(float power) {
        Power += power;
    }

    public final void addGauntlet(int textureId, int damage) {
        // The icon is overwritten by each call while damage accumulates, so calls with damage 5
        // then 3 leave GauntletDamage 8 and the second icon.
        GauntletIcon = textureId;
        GauntletDamage += damage;
    }
}
