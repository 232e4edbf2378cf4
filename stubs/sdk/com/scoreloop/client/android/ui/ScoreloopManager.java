package com.scoreloop.client.android.ui;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Award;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Scoreloop SDK's manager (no registry serves the SDK): achievements live in
 * an in-memory table, created on demand by identifier; nothing reaches a server. The score
 * submit observer is kept and never called.
 */
public class ScoreloopManager {
	private final List<Achievement> achievements = new ArrayList<Achievement>();
	private boolean loadedAchievements;
	private OnScoreSubmitObserver onScoreSubmitObserver;

	ScoreloopManager() {
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		onScoreSubmitObserver = observer;
	}

	public synchronized Achievement getAchievement(String awardIdentifier) {
		for (Achievement a : achievements) {
			if (a.getAward().getIdentifier().equals(awardIdentifier))
				return a;
		}
		Achievement a = new Achievement(new Award(awardIdentifier));
		achievements.add(a);
		return a;
	}

	public synchronized List<Achievement> getAchievements() {
		return new ArrayList<Achievement>(achievements);
	}

	public synchronized boolean hasLoadedAchievements() {
		return loadedAchievements;
	}

	/** The table is local, so loading ends at once and continuation runs on the caller's thread. */
	public void loadAchievements(Runnable continuation) {
		synchronized (this) {
			loadedAchievements = true;
		}
		if (continuation != null)
			continuation.run();
	}

	public void achieveAward(String awardIdentifier, boolean showToast, boolean submitNow) {
		getAchievement(awardIdentifier).setAchieved();
	}
}
