/*
 * Upgrade that passes its icon id and damage to the vitals and, unlike the base update, leaves
 * visual params unchanged. Its icon comes from the GUI frame set at its own id, not from the
 * garage frames by Selection.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

import com.lorsarel.gtanx.common.objects.init.TankVisualDataHolder;
import com.lorsarel.gtanx.common.objects.init.TankVitals;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;

public class TankUpgradeGauntlet extends TankUpgrade {

	private int 	icon;
	private int 	damage;

	public TankUpgradeGauntlet(int iconId, int damage) {
		this.icon = iconId;
		this.damage = damage;
	}

	@Override
	public void update(TankVitals vitals) {
		vitals.addGauntlet(icon, damage);
	}
	
	@Override
	public void update(TankVisualDataHolder visualDataHolder) {
		//do nothing
	}
	
	@Override
	protected TankUpgrade createCopy_internal() {
		return new TankUpgradeGauntlet(icon, damage);
	}
	
    @Override
    public GLFrame getIcon() {
        return CharacterDataGUI.Instance.Frames[icon];
    }
}
