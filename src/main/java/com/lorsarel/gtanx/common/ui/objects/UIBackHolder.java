/*
 * Spawns and advances the stars and the single meteor drawn over a menu background. Each update
 * moves every live star and removes finished ones, then moves the meteor. It then counts down two
 * timers: one spawns a star, the other spawns a meteor only when none is flying. Star positions
 * get a 50-pixel margin on the scrolling axis. Meteor speed includes the background's vertical
 * speed, so the meteor keeps pace with the scroll.
 */
package com.lorsarel.gtanx.common.ui.objects;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.renderer.CharacterDataMenu;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLAnimation;

import java.util.ArrayList;
import java.util.Random;

public class UIBackHolder {
    private static final int STAR_MIN_TIME = 800;
    private static final int STAR_RANDOM_TIME = 1500;

    private static final int METEOR_MIN_TIME = 3000;
    private static final int METEOR_RANDOM_TIME = 3000;

    private static final int METEOR_SPEED_MIN = 200;
    private static final int METEOR_SPEED_MAX = 300;

    private Random rnd;

    public ArrayList<UIBackAnimation> Stars;
    public UIBackMovement Meteor;

    private int directionX, directionY;
    private int starTime, meteorTime;
    private UIMenuBackground holder;

    public UIBackHolder(int directionX, int directionY, UIMenuBackground holder) {
        this.directionX = directionX;
        this.directionY = directionY;
        this.holder = holder;
        Stars = new ArrayList<UIBackAnimation>();
        rnd = new Random();
    }

    public void update(int dt, float offsetX, float offsetY) {
        ArrayList<UIBackAnimation> stars = Stars;
        int count = stars.size();
        // The index advances only when nothing is removed, so the element shifted into slot i is
        // not skipped; count shrinks along with the list.
        for (int i = 0; i < count; )
        {
            UIBackAnimation animation = stars.get(i);
            animation.update(dt, offsetX, offsetY);

            if (animation.isFinished())
            {
                stars.remove(i);
                --count;
            }
            else
                ++i;
        }

        if (Meteor != null)
        {
            Meteor.update(dt, offsetX, offsetY);

            if (Meteor.isFinished())
                Meteor = null;
        }

        // Only one star spawns per update even if the timer overshot by more than one interval,
        // because the timer is reset rather than added to.
        starTime -= dt;
        if (starTime <= 0)
            generateStar();

        meteorTime -= dt;
        // If the timer runs out while a meteor is still flying, spawning waits until that meteor
        // finishes.
        if ((meteorTime <= 0) && (Meteor == null))
            generateMeteor();
    }

    private void generateStar() {
        int subW = (directionX != 0) ? 50 : 0;
        int subH = (directionY != 0) ? 50 : 0;

        // On an axis with direction 0 the margin is 0; otherwise the random range widens by 50 and
        // is shifted by direction times 50, so direction -1 shifts stars left and direction 1
        // shifts them down.
        int x = Randomizer.nextInt(rnd, Screen.Width + subW) + directionX * subW;
        int y = Randomizer.nextInt(rnd, Screen.Height + subH) + directionY * subH;
        UIBackAnimation animation = new UIBackStatic(CharacterDataMenu.Instance.Animations[1], x, y);
        Stars.add(animation);

        starTime = Randomizer.nextInt(rnd, STAR_RANDOM_TIME) + STAR_MIN_TIME;
    }

    private void generateMeteor() {
        float verticalSpeed = holder.getVerticalSpeed();
        // Dividing by the sine cancels the sine that UIBackMovement multiplies speed by, so the
        // meteor's vertical component gains exactly the background's vertical speed.
        float additionalSpeed = verticalSpeed / MathNative.sin(UIBackMovement.METEOR_ANGLE);

        // Speeds are tuned for a 320-pixel-high screen; on a 640-high screen, speedK is 2 and the
        // base speed of about 200 to 300 doubles.
        float speedK = Screen.Height / 320f;
        float speed = (Randomizer.nextInt(rnd, METEOR_SPEED_MAX - METEOR_SPEED_MIN) + METEOR_SPEED_MIN) * speedK + additionalSpeed;

        int x = Randomizer.nextInt(rnd, Screen.Width);
        GLAnimation animation = CharacterDataMenu.Instance.Animations[0];
        float y = -animation.Frames[0].Bottom;
        // The random boolean chooses whether the meteor drifts left or right.
        Meteor = new UIBackMovement(animation, x, y, speed, rnd.nextBoolean());

        meteorTime = METEOR_MIN_TIME + Randomizer.nextInt(rnd, METEOR_RANDOM_TIME);
    }
}
