/*
 * Holds a tank's upgrade branches as an ordered prefix: most passes walk from the first branch and
 * stop at the first one not upgraded, so later branches count only after earlier ones. It merges
 * their effects into vitals and visuals, totals or refunds prices, copies branches and saves
 * progress as a byte array.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

import com.lorsarel.gtanx.common.objects.init.TankVisualDataHolder;
import com.lorsarel.gtanx.common.objects.init.TankVitals;
import com.lorsarel.gtanx.common.objects.units.upgrades.resultmanager.UpgradeResultManager;

public class TankUpgrades {

    public UpgradeBranch[] Branches;

    public TankUpgrades(UpgradeBranch[] branches) {
        Branches = branches;
    }

    public final void mergeVisualParams(TankVisualDataHolder visualDataHolder) {
        for(UpgradeBranch branch : Branches){
            if(branch.isUpgraded()){
                branch.update(visualDataHolder);
            }
            else{
                break;
            }
        }
    }

    public final void mergeVitals(TankVitals vitals) {
        for(UpgradeBranch branch : Branches) {
            if (branch.isUpgraded()) {
                branch.update(vitals);
            }
            else{
                break;
            }
        }
    }

    /**
     * Returns the summed price of the removed prefix; e.g. prices 2 and 3 upgraded and the third
     * not gives 5.
     */
    public final int removeUpgrades(){
        int stars = 0;
        for(UpgradeBranch branch : Branches){
            if(branch.isUpgraded()){
                stars += branch.getPrice();
                branch.removeUpgrade();
            }
            else{
                break;
            }
        }
        return stars;
    }

    public final int getStars(){
        int stars = 0;
        for(UpgradeBranch branch : Branches){
            if(branch.isUpgraded()){
                stars += branch.getPrice();
            }
            else{
                break;
            }
        }
        return stars;
    }

    public final byte[] serialize() {
        // Layout: byte 0 is the branch count, then one byte per branch at index i + 1; bytes after
        // the first unupgraded branch stay zero.
        int byteArrSize = 1 + Branches.length;//+1 - кол-во веток
        byte[] rv = new byte[byteArrSize];
        int branchesCount = Branches.length;
        // Stored in one byte, so a count above 127 reads back negative and deserialize then loads
        // nothing.
        rv[0] = (byte)branchesCount;
        for(int i=0; i<branchesCount; i++) {
            UpgradeBranch branch = Branches[i];
            boolean upgraded = branch.serialize(rv, i+1);//+1 - начальный байт кол-ва веток
            if (!upgraded) break;//если ветка неулучшена то и все остальные тоже
        }
        return rv;
    }

    public final boolean deserialize(byte[] bytes) {
        boolean newUpgradesExist = false;
        // An empty array throws ArrayIndexOutOfBoundsException here.
        int branchUpgradesCount = bytes[0];
        int minLength = Math.min(Branches.length, branchUpgradesCount);
        
        for(int i=0; i<minLength; i++){
            UpgradeBranch branch = Branches[i];
            if(!branch.isUpgraded()){
                // Unlike the other loops this does not stop early; it skips branches already
                // upgraded and reports true if any branch reported new data.
                newUpgradesExist |= branch.deserialize(bytes, i+1);//i+1 - начальный байт кол-ва веток
            }
        }
        return newUpgradesExist;
    }

    public final TankUpgrades createCopy() {
        int len = Branches.length;
        UpgradeBranch[] args = new UpgradeBranch[len];
        for(int i=0; i<len; i++){
            args[i] = Branches[i].createCopy();
        }
        return new TankUpgrades(args);
    }

    public final void applyChanges(TankUpgrades upgrades, UpgradeResultManager man){
        if(upgrades != null){
            // Adopts the given array itself, not a copy, so both objects then share those
            // branches.
            Branches = upgrades.Branches;
        }

        for(UpgradeBranch branch : Branches) {
            if (branch.isUpgraded()) {
                branch.applyChanges(man);
            }
            else{
                break;
            }
        }
    }
}
