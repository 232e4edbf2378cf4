/*
 * Base for one purchasable upgrade: Data holds the price and text ids, while Selection supplies
 * the visual slot, default ids and icon. Subclasses change vitals, visuals or unlocks; createCopy
 * pairs a fresh subclass instance with the same Selection and Data objects.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

import com.lorsarel.gtanx.common.objects.init.TankVisualDataHolder;
import com.lorsarel.gtanx.common.objects.init.TankVisualParam;
import com.lorsarel.gtanx.common.objects.init.TankVitals;
import com.lorsarel.gtanx.common.objects.units.upgrades.resultmanager.UpgradeResultManager;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.opengl.sprite.GLFrame;

public abstract class TankUpgrade {

    public UpgradeSelection Selection;
    public TankUpgradeData Data;

    public final void initialize(TankUpgradeData data){
    	Data = data;
    }
    
    public final void setType(UpgradeSelection type){
        Selection = type;
    }
    
    public abstract void update(TankVitals vitals);
    public void update(TankVisualDataHolder visualDataHolder) {
        // Raises the power of the visual param indexed by Selection.Id, so setType must have run
        // first.
        TankVisualParam visualParam = visualDataHolder.Params[Selection.Id];
        visualParam.increasePower();
    }

    public void applyChanges(UpgradeResultManager man){}
    public void cancelChanges(UpgradeResultManager man){}
    
    public final TankUpgrade createCopy(){
        TankUpgrade copy = createCopy_internal();
        copy.Selection = Selection;
        copy.Data = Data;
        return copy;
    }

    public int getCaptionId() {
        // A non-negative id in Data overrides the Selection default; e.g. CaptionId -1 falls back
        // to Selection.CaptionId.
        return Data.CaptionId >= 0 ? Data.CaptionId : Selection.CaptionId;
    }

    public int getDescriptionId() {
        return Data.DescriptionId >= 0 ? Data.DescriptionId : Selection.DescriptionId;
    }

    public GLFrame getIcon() {
        return CharacterDataGarage.Instance.Frames[Selection.Icon];
    }
    
    protected abstract TankUpgrade createCopy_internal(); 
    
}
