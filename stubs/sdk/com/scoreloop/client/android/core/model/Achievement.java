package com.scoreloop.client.android.core.model;

/**
 * Stand-in for the Scoreloop SDK's achievement (no registry serves the SDK): the award, a
 * progress value and whether it is achieved, kept in memory.
 */
public class Achievement {
	private final Award award;
	private int value;
	private boolean achieved;

	public Achievement(Award award) {
		this.award = award;
	}

	public Award getAward() {
		return award;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public boolean isAchieved() {
		return achieved;
	}

	public void setAchieved() {
		achieved = true;
	}
}
