/*
 * Tutorial step that points a hand at the right movement button, then the left, until the player
 * has held each one long enough. showFlag holds one bit per button that still needs the hand.
 * Touch callbacks hide the hand and time the hold. update re-shows the hand WAIT_DELAY after a
 * release, while any bit is left. update's result depends on whether bonus count 0 still matches
 * the count captured at construction.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints;

import com.lorsarel.gtanx.common.logic.gamescripts.hints.listeners.ButtonListener;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.listeners.IListenerHolder;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.HintArrow;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.common.ui.buttons.UIBoundsButton;

public class TutorialHintMovement extends TutorialHint implements IListenerHolder {
    private long millis;

    private static final int ACTION_START = 2;
    private static final int ACTION_WAIT = 3;

    private static final int WAIT_DELAY = 500; //millis

    // hide/show

    private static final int SHOW_RIGHT = 1;
    private static final int SHOW_LEFT = 2;

    /**
     * Starts as 3, the value of ACTION_WAIT, which sets both SHOW_RIGHT (1) and SHOW_LEFT (2), so
     * both buttons begin marked for the hand.
     */
    private int showFlag = ACTION_WAIT;

    /**
     * Each listener is built with its button's SHOW_ bit, which is the bit a long enough hold on
     * that button removes from showFlag.
     */
    private UIBoundsButton leftButton = createButtonListener(1000003, new ButtonListener(this, SHOW_LEFT));
    private UIBoundsButton rightButton = createButtonListener(1000005, new ButtonListener(this, SHOW_RIGHT));

    // minimum hold time of a touch

    private static final long TIME_TO_HOLD = 500; //millis

    private int startBonusCount;

    public TutorialHintMovement(ITutorialHolder holder) {
        super(holder);
        HintArrow[] tickArrows = getBonusArrows(0);
        Hand = new TutorialHand(tickArrows);

        // The baseline that update compares against on every call.
        this.startBonusCount = getBonusesCount(0);

        this.initButtons(SHOW_RIGHT);
    }

    @Override
    public boolean update(int dt) {
        boolean ok = false;

        super.update(dt);

        switch (action)
        {
            // Action 0 is only handled here: the hand is placed and shown once, then the step
            // moves to ACTION_START.
            case 0:
                changeHand();
                changeAction(ACTION_START);

                break;

            case ACTION_WAIT:
                // The hand is moved only while some button bit remains, so once showFlag reaches 0
                // it stays hidden after the last onDownTouch.
                if (time >= WAIT_DELAY) {
                    this.changeAction(ACTION_START);

                    // change hand

                    if (this.showFlag != 0) {
                        changeHand();
                    }
                }

                break;

            default:
                break;
        }

        // ok is true only while bonus count 0 equals the count taken in the constructor.
        if (startBonusCount == this.getBonusesCount(0)) {
            ok = true;
        }

        return ok;

    }

    @Override
    public TutorialHint getNextHint() {
        return new TutorialHintJump(holder);
    }

    @Override
    public void onDownTouch(int flag) {
        Hand.hide();

        this.changeAction(ACTION_START);

        millis = System.currentTimeMillis();
    }

    @Override
    public void onUpTouch(int flag) {
        // The down time comes from onDownTouch; for example, a 600 ms hold clears the bit, while a
        // 300 ms hold leaves it set and the hand returns.
        long timeHold = System.currentTimeMillis() - millis;
        if (timeHold >= TIME_TO_HOLD) {
            // stop showing the hand for this button

            this.showFlag &= (~flag);
        }

        // Entering the wait state lets update re-show the hand once WAIT_DELAY has passed.
        this.changeAction(ACTION_WAIT);
    }

    private void changeHand()
    {
        // The right button wins while its bit is set, so the left button is shown only after the
        // right bit is cleared.
        UIBoundsButton button = null;
        if ((this.showFlag & SHOW_RIGHT) != 0) {
            button = rightButton;
        } else if ((this.showFlag & SHOW_LEFT) != 0) {
            button = leftButton;
        }

        if (button != null) {
            placeHand(Hand, button);
        }

        // Shown even when no bit is set, in which case the hand keeps its last placement.
        Hand.show();
    }
}
