/*
 * Plain holder for the player's saved progress: planets, tanks, money, upgrades and version
 * counters.
 */
package com.cytafen.activity;

public class SyncData {
	
	public int Version;
	
	public byte[][] Planets;
	public int BoughtTanks;
	
	public int Money;
	public byte[] Upgrades;
	public int BoughtMoney;
	
	public int Revision;
	public int UsedLike;
	public int StorageVersion;

	/**
	 * usedLike comes before revision here, the reverse of the field order, so callers must pass
	 * them in that order.
	 */
	public SyncData(int version, byte[][] planets, int boughtTanks, int money, byte[] upgrades,
			int boughtMoney, int usedLike, int revision, int storageVersion) {
		super();
		Version = version;
		Planets = planets;
		BoughtTanks = boughtTanks;
		Money = money;
		Upgrades = upgrades;
		BoughtMoney = boughtMoney;
		Revision = revision;
		UsedLike = usedLike;
		StorageVersion = storageVersion;
	};
	
}
