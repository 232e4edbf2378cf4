/*
 * Shared, reference-counted registry of weapons, explosion types, player weapons, default weapons
 * and the stored player ammunition. bind creates the single Instance on first use and counts every
 * call. unbind drops Instance once the count falls to zero or below, so each bind needs a matching
 * unbind. initialize fills the tables from loaded weapon data and must run before any lookup or
 * weaponry is built. The static getters read through Instance, so they fail when nothing is bound.
 */
package com.lorsarel.gtanx.common.objects.weapons;

import com.lorsarel.gtanx.common.loaders.WeaponLoader;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.PanelChainExplosionType;
import com.lorsarel.gtanx.common.objects.init.TankVitals;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.ComputerWeaponry;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.PlayerWeaponry;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.WeaponAmmunition;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;

// Ondemand bind/unbind
public class WeaponManager
{
    /**
     * Powder weapons come first and special weapons follow them. Bot weapon lists, default weapon
     * ids and each PlayerWeapon.WeaponId index this array.
     */
    private 			Weapon          []  weapons;
    private 			ExplosionType   []  explosions;

    private             PlayerWeapon    []  playerWeapons;
    private         	TankDefaultWeapon[] defaultWeapons;
    private             WeaponAmmunition    ammunition;

    /**
     * Created together with the manager and returned unchanged by getPanelChainExplosionType.
     */
    private             PanelChainExplosionType panelChainExplosionType = new PanelChainExplosionType();

    public static WeaponManager Instance;

    //
    //
    //

    private WeaponManager()
    {

    }

    public static WeaponManager                                     bind()
    {
        if(Instance == null)
            Instance = new WeaponManager();

        // The call is counted even when the instance already existed.
        Instance.bind_internal();

        return Instance;
    }

    public static void                                              unbind()
    {
        if(Instance != null && Instance.unbind_internal())
            Instance = null;
    }

    private int                                                     refCounter;

    private void                                                    bind_internal()
    {
        refCounter++;
    }

    private boolean                                                 unbind_internal()
    {
        refCounter--;

        // At zero or below, unbind clears Instance, and the next bind starts a new manager with
        // its count at zero.
        return refCounter <= 0;
    }

    //
    //
    //

    public final void                                          	    initialize(WeaponLoader.WeaponData weaponData)
    {
        PowderWeapon    []  allWeapons;
        SpecialWeapon   []  specialWeapons;
        Weapon          []  resWeapons;

        allWeapons          = weaponData.Weapons;
        specialWeapons      = weaponData.SpecialWeapons;

        {
            int count1;
            int count2;

            count1 = allWeapons.length;
            count2 = specialWeapons.length;

            // For example, 5 powder and 2 special weapons make a 7-element array with the special
            // weapons at indices 5 and 6.
            resWeapons = new Weapon[count1 + count2];

            System.arraycopy(allWeapons, 0, resWeapons, 0, count1);
            System.arraycopy(specialWeapons, 0, resWeapons, count1, count2);
        }

        explosions          = weaponData.Explosions;

        weapons             = resWeapons;

        playerWeapons       = weaponData.PlayerWeapons;

        defaultWeapons		= weaponData.DefaultWeapons;

        // Create ammunition
        ammunition          = new WeaponAmmunition(playerWeapons.length);
    }

    public final Weaponry                                           createBotWeaponry(int[] weaponsList)
    {
        // A null list gives an empty weaponry. Each listed index selects a weapon with infinite,
        // enabled ammo.
        int     count = weaponsList == null ? 0 : weaponsList.length;

        Ammo[]  playerAmmo = new Ammo[count];

        for (int ii = 0; ii < count; ii++)
        {
            Weapon  weapon      = weapons[weaponsList[ii]];
            Ammo    newAmmo     = new Ammo(weapon, Ammo.INFINITE_QUANTITY,true);

            playerAmmo[ii] = newAmmo;
        }

        return ComputerWeaponry.createBotWeaponry(playerAmmo);
    }

    public final Weaponry                                           createPlayerWeaponry(int defaultWeaponId, int[] ammo,TankVitals params)
    {
        int count       = playerWeapons.length;

        // Slot 0 holds the tank's default weapon with infinite ammo, so player weapon ii sits at
        // slot ii+1. For example, 4 player weapons give 5 slots.
        Ammo[]  playerAmmo  = new Ammo[count+1];
        Weapon  weapon      = weapons[defaultWeaponId];

        {
            Ammo newAmmo = new Ammo(weapon,Ammo.INFINITE_QUANTITY,true);

            playerAmmo[0] = newAmmo;

            // Gauntlet damage from the tank's vitals applies only to the default weapon and also
            // sets its icon id.
            if(params.GauntletDamage > 0)
                newAmmo.addDamage(params.GauntletIcon,params.GauntletDamage);
        }

        int []  ammunition = this.ammunition.Ammo;

        for (int ii = 0; ii < count; ii++)
        {
            PlayerWeapon pWeapon = playerWeapons[ii];

            // Quantity and state from stored ammunition or from the predefined list
            int     quantity;
            boolean enabled;

            // With no list, counts come from stored ammunition and the enabled state from the
            // PlayerWeapon. With a list, a weapon is enabled exactly when its count is not zero,
            // so -1 (infinite) also enables it.
            if(ammo == null)
            {
                quantity = ammunition[ii];
                enabled = pWeapon.IsEnabled;
            }
            else
            {
                quantity = ammo[ii];
                enabled = quantity != 0;
            }

            weapon = weapons[pWeapon.WeaponId];

            // Passing ii, the player weapon index, makes this ammo's count changes go back to the
            // same stored slot it was read from.
            Ammo newAmmo = new AmmoPlayer(ii,weapon,quantity,enabled);

            playerAmmo[ii+1] = newAmmo;
        }

        return PlayerWeaponry.createPlayerWeaponry(playerAmmo);
    }

    public static Weapon                                            getWeapon(int pos)
    {
        // pos indexes the combined array that initialize builds.
        return Instance.weapons[pos];
    }

    public static ExplosionType                                     getExplosion(int pos)
    {
        return Instance.explosions[pos];
    }

    public final ExplosionType                                      getExplosionType(int explId)
    {
        return explosions[explId];
    }

    public static PlayerWeapon[]                                    getPlayerWeapons()
    {
        return Instance.playerWeapons;
    }

    public static PlayerWeapon                                      getPlayerWeapon(int pos)
    {
        return Instance.playerWeapons[pos];
    }

    public static TankDefaultWeapon                                 getDefaultWeapon(int pos)
    {
        return Instance.defaultWeapons[pos];
    }

    public static WeaponAmmunition                                  getAmmunition()
    {
        return Instance.ammunition;
    }

    public static void                                              setAmmunition(int[] array)
    {
        // Replaces the stored counts, then checks them against the player weapon list.
        Instance.ammunition.set(array);
        Instance.ammunition.check(Instance.playerWeapons);
    }

    public static void                                              setAmmunitionListener(IAmmunitionListener listener)
    {
        Instance.ammunition.setAmmunitionListener(listener);
    }

    public static ExplosionType                                     getPanelChainExplosionType()
    {
        return Instance.panelChainExplosionType;
    }
}
