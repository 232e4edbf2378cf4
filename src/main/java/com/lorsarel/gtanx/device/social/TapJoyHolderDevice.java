/*
 * Turns Tapjoy points into crystals. The static connect opens the session, and initialize
 * registers this object to be told about earned points. Earned amounts go to onGot, which spends
 * the whole amount through spendTapPoints with a TapJoySpentCallback. onSpent credits the points
 * as crystals through earnedCrystals and shows a toast on the handler's thread. The class also
 * builds the TapJoy advert holder and can hide its small ad.
 */
package com.lorsarel.gtanx.device.social;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.loaders.social.AdvertHolderBase;
import com.lorsarel.gtanx.common.loaders.social.TapJoyHolderBase;
import com.lorsarel.gtanx.device.social.tapjoy.AdvertHolderTapJoy;
import com.lorsarel.gtanx.device.social.tapjoy.TapJoyGetCallback;
import com.lorsarel.gtanx.device.social.tapjoy.TapJoySpentCallback;
import com.lorsarel.text.TextData;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.cytafen.activity.GTanxActivity;

public class TapJoyHolderDevice extends TapJoyHolderBase implements TapjoyEarnedPointsNotifier {

    private GTanxActivity activity;
    private Handler handler;


    public static void connect(Context context) {
        TapjoyConnect.requestTapjoyConnect(context, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
    }


    public TapJoyHolderDevice(GTanxActivity activity) {
        this.activity = activity;

        this.handler = new Handler();
    }

    @Override
    public void initialize(SceneManager sceneManager) {
        super.initialize(sceneManager);

        // Relies on connect having created the Tapjoy instance before initialize runs.
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
    }

    @Override
    public void showOffers() {
        TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }

    @Override
    public final void getTapPoints() {
        // The null check makes this a no-op before connect.
        if (TapjoyConnect.getTapjoyConnectInstance() != null) {
            // The fetched balance goes to TapJoyGetCallback.
            TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapJoyGetCallback());
        }
    }

    @Override
    public void earnedTapPoints(int amount) {
        System.out.println("! ! ! ! ! ! ! ! ! !! ! ! !!  ! ! ! ! !! ! ");
        System.out.println("! ! ! ! ! ! ! on EARNED MONEY ! ! ! !! ! " + amount);
        System.out.println("! ! ! ! ! ! ! ! ! !! ! ! !!  ! ! ! ! !! ! ");

        onGot(amount);
    }

    public final void onGot(int points) {
        // Zero or negative amounts are ignored; a positive amount is spent in full.
        if (points > 0) {
            // The spent amount and this holder go to TapJoySpentCallback.
            TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(points, new TapJoySpentCallback(points, this));
        }
    }

    /**
     * Credits crystals equal to the spent points, then shows them.
     */
    public final void onSpent(int points) {
        earnedCrystals(points);

        showMoneyToast(points);
    }

    /**
     * A Toast is made and shown inside the posted task, so it runs on the handler's thread and not
     * the caller's.
     */
    private void showMoneyToast(final int amount) {
        class Task implements Runnable {
            private int amount;

            Task(int amount) {
                this.amount = amount;
            }

            @Override
            public void run() {
                StringBuilder text = new StringBuilder(100);

                char[] textData = TextData.TextData;
                short[] offsets = TextData.Offsets;

                // Each text entry runs from its offset to the next one. If offsets[147] were 10
                // and offsets[148] were 25, 15 characters would be copied from index 10. The
                // amount goes between entry 147 and entry 148.
                int start = offsets[147];
                int count = offsets[148] - start;
                text.append(textData, start, count);

                text.append(amount);

                start = offsets[148];
                count = offsets[149] - start;
                text.append(textData, start, count);

                Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
                toast.show();
            }
        }

        handler.post(new Task(amount));
    }

    @Override
    public AdvertHolderBase createAdvertHolder_internal() {
        // The advert is placed in the activity's layout and posts through the same handler.
        return new AdvertHolderTapJoy(sceneManager, handler, activity.getLayout());
    }

    @Override
    public void hideSmallAd() {
        // Locks this object while checking and hiding the advert, so the check and the hide happen
        // together.
        synchronized (this) {
            if (advert != null) {
                advert.setVisible(-1, false);
            }
        }
    }
}
