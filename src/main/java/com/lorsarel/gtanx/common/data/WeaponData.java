/*
 * Declares weapon flags as int powers of two: shot types in bits 0 to 14, napalm in bit 15 and
 * explosion types in bits 16 to 29, plus a grenade timer. Because the groups use separate bits,
 * one int can carry a shot flag and an explosion flag together, e.g. GRENADE 2 | FOUGASSE 65536 =
 * 65538, and each is read back with a bitwise AND.
 */
package com.lorsarel.gtanx.common.data;

public class WeaponData
{	
	public final static int WEAPON_SHOT_TYPE_SHELL				= 1;					//shell
	public final static int WEAPON_SHOT_TYPE_GRENADE			= 2;
	public final static int WEAPON_SHOT_TYPE_ROCKET				= 4;
	public final static int WEAPON_SHOT_TYPE_MINE				= 8;
	public final static int WEAPON_SHOT_TYPE_BOSS_METEOR		= 16;
	public final static int WEAPON_SHOT_TYPE_EGG				= 32;
	public final static int WEAPON_SHOT_TYPE_METEOR				= 64;
	public final static int WEAPON_SHOT_TYPE_BOUNCER			= 128;
	public final static int WEAPON_SHOT_TYPE_BULLET				= 256;
	public final static int WEAPON_SHOT_TYPE_LASER				= 512;
	public final static int WEAPON_SHOT_TYPE_VERTICAL_RAY		= 1024;
	public final static int WEAPON_SHOT_TYPE_STICK_MINE			= 2048;
	public final static int WEAPON_SHOT_TYPE_DRONE				= 4096;
	/**
	 * LIGHTENING (bit 14) is listed before CLUSTER (bit 13); listing order is not bit order.
	 */
	public final static int WEAPON_SHOT_TYPE_LIGHTENING			= 16384;
	public final static int WEAPON_SHOT_TYPE_CLUSTER			= 8192;
	
	public final static int WEAPON_SPECIAL_TYPE_NAPALM			= 32768;
	
	public final static int WEAPON_EXPLOSION_TYPE_DIRECT		= 131072;
	public final static int WEAPON_EXPLOSION_TYPE_CLUSTER		= 131072;
	public final static int WEAPON_EXPLOSION_TYPE_FOUGASSE		= 65536;
	public final static int WEAPON_EXPLOSION_TYPE_CLOUD			= 1048576;
	public final static int WEAPON_EXPLOSION_TYPE_SKY			= 4194304;
	public final static int WEAPON_EXPLOSION_TYPE_AIR_MARKER	= 8388608;
	public final static int WEAPON_EXPLOSION_TYPE_DELAY			= 33554432;
	public final static int WEAPON_EXPLOSION_TYPE_PANEL_CHAIN	= 134217728;
	public final static int WEAPON_EXPLOSION_TYPE_LIGHTENING	= 268435456;
	public final static int WEAPON_EXPLOSION_TYPE_DRONE			= 67108864;
	/**
	 * NONE is itself a set bit, 1 << 29, and not zero, so a zero flag word does not carry this
	 * value.
	 */
	public final static int WEAPON_EXPLOSION_TYPE_NONE			= 536870912;
	public final static int WEAPON_EXPLOSION_TYPE_HEAL			= 2097152;
	public final static int WEAPON_EXPLOSION_TYPE_EARTHQUAKE	= 524288;
	public final static int WEAPON_EXPLOSION_TYPE_VACUUM		= 16777216;
	
	/**
	 * Unlike the values above, 5 is not a power of two, so it is a plain number rather than a
	 * flag.
	 */
	public final static int GRENADE_TIMER			= 5;
}
