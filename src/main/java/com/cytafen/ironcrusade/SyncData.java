/*
 * Carries one set of player data into DeviceResourceStorageController.onSyncData, including planet
 * and weapon byte arrays, money, tanks, the no-ads flag and its revision.
 */
package com.cytafen.ironcrusade;

public class SyncData {
    public int Version;

    public byte[][] Planets;
    public byte[] Weapons;

    public int Money;
    public int Tanks;
    public boolean NoAdds;
    public int Revision;

    public SyncData (int version, byte[][] planets, byte[] weapons, int tanks, int money, boolean noAdds, int revision) {
        this.Version = version;
        this.Planets = planets;
        this.Weapons = weapons;
        this.Tanks  = tanks;
        this.Money = money;
        this.NoAdds = noAdds;
        this.Revision = revision;
    }
}
