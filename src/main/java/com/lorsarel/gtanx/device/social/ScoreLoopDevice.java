/*
 * Links the game's achievements to ScoreloopManagerSingleton. The constructor destroys and
 * re-creates the singleton and sets isActive only if that succeeds; almost every operation checks
 * the flag, so a failed init turns them into no-ops. Unlocks go through
 * unlockAchievement_internal. It awards directly when achievements are loaded, or loads them first
 * with a callback that carries the award. Achievement 5 is held back until the next onResume.
 * onAchievementsLoaded pushes locally counted progress into the singleton's achievements. recycle
 * drops the scene manager and destroys the singleton.
 */
package com.lorsarel.gtanx.device.social;

import android.content.Intent;
import android.os.Handler;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.data.achievements.AchievementElementText;
import com.lorsarel.gtanx.common.data.achievements.AchievementStoredCallback;
import com.lorsarel.gtanx.common.interfaces.callbacks.IAchievementOperationCallback;
import com.lorsarel.gtanx.common.loaders.social.IScoreLoopController;
import com.lorsarel.gtanx.device.social.scoreloop.AchievementsGetBeforeCallback;
import com.lorsarel.gtanx.device.social.scoreloop.AchievementsGetCallback;
import com.lorsarel.gtanx.device.social.scoreloop.AchievementsLoadAchievementsOnly;
import com.lorsarel.gtanx.device.social.scoreloop.CustomToastHolder;
import com.lorsarel.gtanx.device.social.scoreloop.ScoreLoopTasks;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.ui.AchievementsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.cytafen.activity.GTanxActivity;

public class ScoreLoopDevice implements IScoreLoopController, OnScoreSubmitObserver {

    private static final String GAME_SECRET = "YOUR_SCORELOOP_GAME_SECRET";

    /**
     * False until the singleton initializes, and false again after recycle.
     */
    private boolean isActive = false;
    private SceneManager sceneManager;
    private GTanxActivity context;
    private Handler handler;

    /**
     * 0 means nothing is pending; any other value is an achievement id waiting for the next
     * onResume.
     */
    private int showHeartAchievement;


    public ScoreLoopDevice(GTanxActivity context) {
        this.context = context;

        handler = new Handler();

        // Guarded by the same lock that recycle takes as a synchronized method.
        synchronized (this) {
            try {
                // Destroying first replaces any previous instance. Catching Throwable means a
                // failed init, errors included, leaves isActive false instead of aborting the
                // constructor.
                ScoreloopManagerSingleton.destroy();
                ScoreloopManagerSingleton.init(context, GAME_SECRET);
                isActive = true;
            } catch (Throwable e) {
                FlurryManager.error(e);
                e.printStackTrace();
            }
        }
    }

    private boolean isActive() {
        return isActive;
    }

    @Override
    public void initialize(SceneManager sceneManager) {
        // Stored even when inactive, because later callbacks take it from here.
        this.sceneManager = sceneManager;

        if (isActive()) {
            ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
        }
    }

    @Override
    public void onResume() {
        if (isActive()) {
            if (showHeartAchievement != 0) {
                // The toast holder always gets tab 5 here, whatever tab the caller passed.
                // Clearing the field afterwards unlocks once per deferral.
                unlockAchievement_internal(showHeartAchievement, new CustomToastHolder(5, handler, context));
                showHeartAchievement = 0;
            }
        }
    }

    @Override
    public void loadAchievements() {
        if (isActive()) {
            IAchievementOperationCallback cb;

            // If achievements were already retrieved into resource storage, only the singleton's
            // list is reloaded. Otherwise AchievementsGetCallback also receives the scene manager.
            if (ResourceStorageController.Instance.areAchievementsRetrieved()) {
                cb = new AchievementsLoadAchievementsOnly(this);
            } else {
                cb = new AchievementsGetCallback(this, sceneManager);
            }

            ScoreLoopTasks.loadAchievements(handler, cb);
        }
    }

    @Override
    public void unlockAchievement(int tabNumber, int achievementId) {
        // Achievement 5 is stored instead of unlocked, and its tabNumber is discarded; repeated
        // calls overwrite the same value. This path does not check isActive.
        if (achievementId == 5) {
            showHeartAchievement = achievementId;
        } else {
            unlockAchievement_internal(achievementId, new CustomToastHolder(tabNumber, handler, context));
        }
    }

    @Override
    public void setAchievementValue(int achievementId, int value, int maxValue) throws Exception {
        // Only raises progress, never lowers it, and skips achievements already achieved. With a
        // stored value of 3, value 12 and max 10 sets 10, while value 2 changes nothing. A
        // maxValue of 0 or less means no cap.
        if (isActive()) {
            String achievementCode = ScoreLoopTasks.getAchievementId(achievementId);

            Achievement ach = ScoreloopManagerSingleton.get().getAchievement(achievementCode);
            if (ach != null) {
                if (!ach.isAchieved()) {
                    int ach_value = ach.getValue();
                    if (ach_value < value) {
                        if ((value > maxValue) && (maxValue > 0)) {
                            value = maxValue;
                        }
                        ach.setValue(value);
                    }
                }
            }
        }
    }

    /**
     * t may be null, as synchronize passes. The callback is built before the branch, so both paths
     * report through the same AchievementStoredCallback.
     */
    private void unlockAchievement_internal(int achievementId, CustomToastHolder t) {
        if (isActive()) {
            AchievementStoredCallback callback = new AchievementStoredCallback(achievementId, sceneManager);
            if (ScoreloopManagerSingleton.get().hasLoadedAchievements()) {
                ScoreLoopTasks.achieveAward(handler, achievementId, t, callback);
            } else {
                ScoreLoopTasks.loadAchievements(handler, new AchievementsGetBeforeCallback(this, achievementId, t, callback, sceneManager));
            }
        }
    }

    @Override
    public void onScoreSubmit(final int status, final Exception e) {
        throw new RuntimeException("!!! IMPOSSIBLE !!");
    }

    @Override
    public void synchronize(int achievementId) {
        // Unlocks without a toast holder.
        unlockAchievement_internal(achievementId, null);
    }

    @Override
    public void showAchievements() {
        if (isActive()) {
            // Opens the library's achievements screen from the game activity.
            Intent intent = new Intent(context, AchievementsScreenActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public synchronized void recycle() {
        // Cleared even when inactive. isActive is turned off before destroy, so later calls become
        // no-ops even if destroy throws.
        sceneManager = null;
        if (isActive()) {
            try {
                isActive = false;
                ScoreloopManagerSingleton.destroy();
            } catch (Exception ex) {
                FlurryManager.error(ex);
                ex.printStackTrace();
            }
        }
    }


    /**
     * Does nothing until the singleton reports loaded achievements. Each entry with a Count above
     * 0 is sent with its MaxCount as the cap. The first exception stops the loop and is reported.
     */
    public final void onAchievementsLoaded() {
        try {
            if (hasLoadedAchievements()) {
                AchievementElementText[] achievements = AchievementDataHolder.Instance.AchievementsData;

                for (AchievementElementText achievement : achievements) {
                    int value = achievement.Count;
                    if (value > 0) {
                        setAchievementValue(achievement.Id, value, achievement.MaxCount);
                    }
                }
            }
        } catch (Exception ex) {
            FlurryManager.error(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public boolean hasLoadedAchievements() {
        // Asks the singleton directly, without checking isActive.
        return ScoreloopManagerSingleton.get().hasLoadedAchievements();
    }
}
