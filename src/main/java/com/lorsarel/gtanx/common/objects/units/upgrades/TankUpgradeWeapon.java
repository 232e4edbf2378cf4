/*
 * Upgrade that unlocks a player weapon: stat and visual updates do nothing, while applyChanges and
 * cancelChanges unlock or undo it by weapon id. Caption and description come from the player
 * weapon record instead of Data.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

import com.lorsarel.gtanx.common.objects.init.TankVisualDataHolder;
import com.lorsarel.gtanx.common.objects.init.TankVitals;
import com.lorsarel.gtanx.common.objects.units.upgrades.resultmanager.UpgradeResultManager;
import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.WeaponVisual;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;

public class TankUpgradeWeapon extends TankUpgrade {

    private int 	weaponId;

    public TankUpgradeWeapon(int weapon) {
        weaponId = weapon;
    }

    @Override public void update(TankVitals vitals) {}
    @Override public void update(TankVisualDataHolder visualDataHolder) {}

    @Override public void applyChanges(UpgradeResultManager man) {
        man.unlockWeapon(weaponId);
    }

    @Override public void cancelChanges(UpgradeResultManager man) {
        man.cancelWeaponUnlock(weaponId);
    }

    @Override protected TankUpgrade createCopy_internal() {
        return new TankUpgradeWeapon(weaponId);
    }

    @Override public int getCaptionId() {
        // Ignores Data.CaptionId, unlike the base class.
        PlayerWeapon pw = WeaponManager.getPlayerWeapon(weaponId);
        return pw.NameId;
    }

    @Override public int getDescriptionId() {
        PlayerWeapon pw = WeaponManager.getPlayerWeapon(weaponId);
        return pw.DescriptionId;
    }

    @Override public GLFrame getIcon() {
        // Resolves the icon in four steps: player weapon, its base weapon, that weapon's GUI
        // effect visual, then the GUI frame at the visual's icon index; every lookup repeats on
        // each call.
        PlayerWeapon pw = WeaponManager.getPlayerWeapon(weaponId);
        Weapon weapon = WeaponManager.getWeapon(pw.WeaponId);
        WeaponVisual weaponVisual = EffectManager.getWeaponVisual(weapon.GuiEffectId);
        return CharacterDataGUI.Instance.Frames[weaponVisual.Icon];
    }
}
