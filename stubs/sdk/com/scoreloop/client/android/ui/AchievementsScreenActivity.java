package com.scoreloop.client.android.ui;

import android.app.Activity;

/**
 * Stand-in for the Scoreloop SDK's achievements screen (no registry serves the SDK): a plain
 * activity, started by the project's ScoreLoopDevice.showAchievements.
 */
public class AchievementsScreenActivity extends Activity {
}
