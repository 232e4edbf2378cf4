package com.scoreloop.client.android.ui;

/**
 * Stand-in for the Scoreloop SDK's score-submit observer (no registry serves the SDK).
 * Implemented by the project's com.lorsarel.gtanx.device.social.ScoreLoopDevice. The stand-in
 * submits no scores, so it never calls onScoreSubmit.
 */
public interface OnScoreSubmitObserver {
	public void onScoreSubmit(int status, Exception e);
}
