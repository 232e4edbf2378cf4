package com.revmob;

/**
 * Stand-in for the RevMob SDK's testing modes (no registry serves the SDK).
 */
public enum RevMobTestingMode {
	WITH_ADS
}
