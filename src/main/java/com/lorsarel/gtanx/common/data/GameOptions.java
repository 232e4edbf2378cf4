/*
 * Holds game tuning options in public fields behind one static Instance. create replaces Instance
 * with a new object whose fields start at Java defaults, false or zero, and destroy sets it to
 * null.
 */
package com.lorsarel.gtanx.common.data;

public class GameOptions {
	
	public boolean IsBonusesEnabled;
	public int  BonusesRounds;
	public int  WindSteps;
	public float WindAmplitude;
	public float CameraMoveSpeed;
	
	public float CameraChaseHorMaxOffset;
	public float CameraChaseVertMaxOffset;
	
	public float MaxClouds;
	public float MinClouds;
	
	//CHEAT
	public boolean AvailableAllLevels;
	
	public boolean DisableSounds;

	public int ConcealTime;

	static public GameOptions Instance;

	static public GameOptions create() {
		Instance = new GameOptions();
		return Instance;
	}

	static public void destroy() {
		Instance = null;
	}	
	
	protected GameOptions() {}
	
}
