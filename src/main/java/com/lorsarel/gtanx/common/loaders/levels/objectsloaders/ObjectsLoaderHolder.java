/*
 * Maps the type names used in level data to loaders, each name with its own loader instance, all
 * registered once in the constructor. Lookups match the exact, case-sensitive name.
 */
package com.lorsarel.gtanx.common.loaders.levels.objectsloaders;

import java.util.TreeMap;

public class ObjectsLoaderHolder {
    private TreeMap<String, GameObjectLoader> loaders;

    public ObjectsLoaderHolder() {
        loaders = new TreeMap<>();

        addLoader("Underground", new UndergroundObjectLoader());
        addLoader("Mine", new MineObjectLoader());
        // Mine and Stick share the MineObjectLoader parsing and differ only in the object that is
        // created.
        addLoader("Stick", new StickMineObjectLoader());
        addLoader("HealthBonus", new BonusHealthLoader());
        addLoader("WeaponryBonus", new BonusWeaponryLoader());
        addLoader("Background", new BackgroundAnimationLoader());
        addLoader("BackGroup", new BackGroupAnimationLoader());
        addLoader("Platform", new PlatformGameObjectLoader());
        addLoader("Teleport", new TeleportObjectLoader());
        addLoader("Egg", new EggObjectLoader());
        addLoader("Boss", new BossObjectLoader());
        addLoader("Crystal", new CrystalObjectLoader());
        addLoader("Effect", new BackEffectLoader());
        addLoader("Panel", new PanelObjectLoader());
        addLoader("Fossil", new UndergroundBonusLoader());
    }

    private void addLoader(String name, GameObjectLoader loader) {
        loaders.put(name, loader);
    }

    /**
     * Returns null for an unregistered name. Each call for a name returns the same loader, whose
     * GameObject field is replaced on every load, so a built object should be taken before the
     * next load.
     */
    public final GameObjectLoader getLoader(String name) {
        return loaders.get(name);
    }
}
