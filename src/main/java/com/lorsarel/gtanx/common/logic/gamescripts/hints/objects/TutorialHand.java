/*
 * Drives a tutorial pointer hand through three states: invisible, waiting and clicked. show starts
 * the wait. After CLICK_DELAY of accumulated update time, the hand switches to clicked and reveals
 * its circle, and unclick or hide return it to invisible. Each update also advances every hint
 * arrow, the circle and the optional tutorial arrow. changeState resets the shared clock, so every
 * delay is measured from the last state change.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.objects;

import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;

public class TutorialHand {

    private static final int STATE_CLICK = 1;

    private static final int STATE_WAIT = 0;

    private static final int STATE_INVISIBLE = -1;

    private static final int CLICK_DELAY = 600;

    public float X, Y;

    public TutorialArrow Arrow;

    public HintArrow[] Arrows;

    public TutorialCircle Circle;

    public boolean LevelBased;

    private boolean alwaysInvisible;

    /**
     * The hand starts invisible, so getFrame returns null until show is called.
     */
    private int state = STATE_INVISIBLE;

    private int time;

    public TutorialHand(HintArrow[] arrows) {
        Arrows = arrows;
        Circle = new TutorialCircle();
    }

    public TutorialHand(float x, float y, HintArrow[] arrows) {
        this(arrows);
        X = x;
        Y = y;
    }

    public TutorialHand() {
        // An empty array lets update loop over Arrows without a null check.
        this(new HintArrow[0]);
    }

    public final void alwaysInvisible() {
        alwaysInvisible = true;
    }

    public final void show() {
        changeState(STATE_WAIT);
        // The circle stays hidden after show until the click delay has passed.
        Circle.setVisible(false);
    }

    public final void createArrow(int orientation) {
        Arrow = new TutorialArrow(orientation);
    }

    public final void removeArrow() {
        Arrow = null;
    }

    public final void unclick() {
        changeState(STATE_INVISIBLE);
        // Unlike hide, unclick also hides the circle. hide leaves the circle's visibility as it
        // was.
        Circle.setVisible(false);
    }

    public final void hide() {
        changeState(STATE_INVISIBLE);
    }

    public final void update(int delta) {
        time += delta;

        for (HintArrow arrow : Arrows) {
            arrow.update(delta);
        }

        Circle.update(delta);

        if (Arrow != null) {
            Arrow.update(delta);
        }

        // Only the waiting state has a transition; the clicked state lasts until unclick or hide.
        switch (state) {
        case STATE_WAIT:
            // With deltas of 16 per frame, the 38th update after show reaches 608 and triggers the
            // click.
            if (time >= CLICK_DELAY) {
                Circle.setVisible(true);
                changeState(STATE_CLICK);
            }
            break;
        }
    }

    private void changeState(int state) {
        this.state = state;
        time = 0;
    }

    public final void makeLevelBased() {
        LevelBased = true;
    }

    public final GLFrame getFrame() {
        // The alwaysInvisible flag does not hide the hand. It swaps in frame 215 instead of the
        // default frame while the state is visible.
        return (state == STATE_INVISIBLE) ? null : alwaysInvisible ? CharacterDataGUI.Instance.Frames[215] :
                getDefaultFrame();
    }

    public static GLFrame getDefaultFrame() {
        return CharacterDataGUI.Instance.Frames[143];
    }

    public final boolean isVisible() {
        return state != STATE_INVISIBLE;
    }

    public final boolean isClicked() {
        return state == STATE_CLICK;
    }
}
