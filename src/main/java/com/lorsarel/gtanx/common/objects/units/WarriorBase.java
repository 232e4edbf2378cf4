/*
 * Abstract base holding a combat unit's shared state: id and type, weaponry and current ammo, hit
 * points, one current action, a digit-array money store, and movement stats read from a vitals
 * object. The constructor sets only id and type. initBase must run before the vitals accessors are
 * used; it reads the barrel geometry and asks the subclass's getStartHealth for starting health.
 * initialize picks the weaponry's first ammo, so setWeaponry must come before it.
 */
package com.lorsarel.gtanx.common.objects.units;

import com.lorsarel.gtanx.common.data.MoneyLogic;
import com.lorsarel.gtanx.common.objects.init.Barrel;
import com.lorsarel.gtanx.common.objects.init.TankVitals;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.objects.units.actions.TankAction;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;
import com.lorsarel.mathutil.MathNative;

import java.util.Random;

public abstract class WarriorBase
{
    public static final int WARRIOR_TYPE_BOT = 0;
    public static final int WARRIOR_TYPE_BOSS = 1;
    public static final int WARRIOR_TYPE_PLAYER = 2;

    public static final int MONEY_DIGITS = 3;
    /**
     * Largest value the digit array can hold: with 3 digits, 10^3 - 1 = 999.
     */
    public static final int MAX_MONEY = (int) (Math.pow(10, MONEY_DIGITS) - 1);

    public Weaponry Weaponry;
    public TanxMatter TankMatter;

    public int HitPoints;
    public int MaxHealth;
    public float GunAngle;

    public int DeathOffset;
    public TankAction Action;
    protected Random rnd;
    protected TankVitals vitals;
    public int Type;
    public int Id;
    public float VisualRadius;
    public float W2, H2;
    public Ammo Ammo;
    public int RoundShot;
    /**
     * One byte per digit, MONEY_DIGITS long, read and written only through MoneyLogic.
     */
    public byte[] Money = new byte[MONEY_DIGITS];
    public int DirectionX;


    protected WarriorBase(int id, int type)
    {
        Id = id;
        Type = type;
    }

    public void setDirectionX(int value)
    {
        DirectionX = value;
    }

    public final void setWeaponry(Weaponry weaponry)
    {
        Weaponry = weaponry;
    }

    public void initBase(TanxMatter matter, TankVitals vitals, Random rnd)
    {
        TankMatter = matter;
        this.vitals = vitals;
        this.rnd = rnd;

        Barrel barrel = matter.Barrel;

        final float x = barrel.X, y = -barrel.Y;
        // Distance from the body origin to the barrel point plus the barrel width; for example
        // X=3, Y=4, Width=2 gives 5 + 2 = 7.
        VisualRadius = MathNative.sqrt(x * x + y * y) + barrel.Width;
        W2 = matter.W2;
        H2 = matter.H2;

        int maxHealth = getStartHealth();
        initLife(maxHealth);
    }

    protected void initLife(int maxHealth)
    {
        HitPoints = MaxHealth = maxHealth;
    }

    public void initialize()
    {
        setAmmo(Weaponry.getFirst());
    }

    protected final void stopAction_internal()
    {
        // The action is cleared only when stop() returns false; a true result keeps it assigned.
        if (Action != null && !Action.stop())
            Action = null;
    }

    public void setAmmo(Ammo ammo)
    {
        Ammo = ammo;
    }

    protected boolean initAction_internal(TankAction action)
    {
        if (Action != null)
        {
            // A smaller or equal priority value wins. The new action is rejected when its value is
            // greater than or equal to the current one's, and the current action keeps running.
            if (action.getPriority() >= Action.getPriority())
                return false;

            // if there is an action with LOWER priority, stop it!
            Action.forceStop();
        }

        Action = action;
        return true;
    }

    // Money actions
    protected final void addMoney(int addS)
    {
        MoneyLogic.addCrystals(addS, Money);
    }

    protected final int getMoney()
    {
        return MoneyLogic.getCrystals(Money);
    }

    // Accessors
    public final float getJumpBoost()
    {
        return vitals.Jump;
    }

    public final float getAcceleration()
    {
        return vitals.Power;
    }

    public final float getCritPossibility()
    {
        return vitals.Crit;
    }

    // Abstract methods
    protected abstract int getStartHealth();
}
