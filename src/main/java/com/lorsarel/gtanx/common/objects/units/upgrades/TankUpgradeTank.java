/*
 * Upgrade that unlocks a player tank instead of changing stats: both update overloads do nothing,
 * applyChanges unlocks by tank id and cancelChanges undoes it through the same manager. Caption
 * and description come from the garage tank record, ignoring Data, and the icon from the garage
 * frames at its own icon id.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

import com.lorsarel.gtanx.common.objects.init.GarageTank;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.init.TankVisualDataHolder;
import com.lorsarel.gtanx.common.objects.init.TankVitals;
import com.lorsarel.gtanx.common.objects.units.upgrades.resultmanager.UpgradeResultManager;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.opengl.sprite.GLFrame;

public class TankUpgradeTank extends TankUpgrade {

	private int 	playerTankId;
    private int     tankIconId;
    
	public TankUpgradeTank(int playerTank, int iconId) {
		this.playerTankId = playerTank;
        this.tankIconId = iconId;
	}

	@Override public void update(TankVitals vitals) {}
	@Override public void update(TankVisualDataHolder visualDataHolder) {}
	
	@Override public void applyChanges(UpgradeResultManager man) {
		man.unlockTank(playerTankId);
	}

    @Override public void cancelChanges(UpgradeResultManager man) {
        man.cancelTankUnlock(playerTankId);
    }

    @Override protected TankUpgrade createCopy_internal() {
		return new TankUpgradeTank(playerTankId, tankIconId);
	}

    @Override public int getCaptionId() {
        // Looked up on every call rather than stored, so the text always follows the current
        // garage tank record.
        GarageTank garageTank = ObjectsDataManager.getGarageTank(playerTankId);
        return garageTank.Name;
    }

    @Override public int getDescriptionId() {
        GarageTank garageTank = ObjectsDataManager.getGarageTank(playerTankId);
        return garageTank.Description;
    }

    @Override public GLFrame getIcon() {
        return CharacterDataGarage.Instance.Frames[tankIconId];
    }
}
