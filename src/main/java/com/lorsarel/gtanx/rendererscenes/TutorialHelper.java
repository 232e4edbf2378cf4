/*
 * Static helpers that add tutorial hand frames to sprite surfaces. drawGameHand draws a hand, its
 * circle and an optional arrow. For other hands these go onto the parent surface at raw
 * coordinates. For level-based hands the hand and circle go onto a separate drawer through
 * drawTutorialLandFrame, which scales by a land ratio and skips frames that are off screen
 * vertically. drawGarageHand is the plain parent-surface case with no arrow.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialArrow;
import com.lorsarel.gtanx.common.logic.gamescripts.hints.objects.TutorialHand;
import com.lorsarel.gtanx.renderer.DeviceScreen;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;

final class TutorialHelper {

    public static void drawGameHand(TutorialHand hand, GLSurfaceSprite parentHand, GLSurfaceSprite handDrawer, final float RATIO_X) {
        final GLFrame hFr = hand.getFrame();
        // When there is no hand frame, nothing is drawn, not even the circle.
        if (hFr == null)
            return;

        final GLFrame circleFrame = hand.Circle.getFrame();
        if (circleFrame != null) {
            if (hand.LevelBased) {
                drawTutorialLandFrame(handDrawer, hand.X, hand.Y, RATIO_X, circleFrame);
                // The drawer is made visible even when drawTutorialLandFrame skipped the frame
                // because it was off screen.
                handDrawer.IsVisible = true;
            }
            else
                parentHand.addFrame(hand.X, hand.Y, circleFrame);
        }

        if (hand.LevelBased) {
            drawTutorialLandFrame(handDrawer, hand.X, hand.Y, RATIO_X, hFr);
            handDrawer.IsVisible = true;
        }
        else {
            parentHand.addFrame(hand.X, hand.Y, hFr);

            final TutorialArrow arrow = hand.Arrow;
            if (arrow != null) {
                // Orientation 0 adds MoveOffset to Y, and 1 subtracts it from Y and rotates by -π.
                // Any other value adds it to X and rotates by -π/2.
                switch (arrow.Orientation) {
                    case 0:
                        parentHand.addFrame(hand.X, hand.Y + hand.Arrow.MoveOffset, arrow.Frame);
                        break;
                    case 1:
                        parentHand.addFrame(hand.X, hand.Y - hand.Arrow.MoveOffset, (float) -Math.PI, arrow.Frame);
                        break;
                    default:
                        parentHand.addFrame(hand.X + hand.Arrow.MoveOffset, hand.Y, (float) -(Math.PI / 2f), arrow.Frame);
                        break;
                }

                if (arrow.Orientation == 2) {
                }
            }
        }
    }

    public static void drawGarageHand(TutorialHand hand, GLSurfaceSprite parentHand) {
        final GLFrame hFr = hand.getFrame();
        if (hFr == null)
            return;

        final GLFrame circleFrame = hand.Circle.getFrame();
        if (circleFrame != null)
            parentHand.addFrame(hand.X, hand.Y, circleFrame);

        parentHand.addFrame(hand.X, hand.Y, hFr);
    }


    public static void drawTutorialLandFrame(GLSurfaceSprite surface, float oriX, float oriY, float landRatio, GLFrame fr) {
        // Y is taken relative to the camera and then scaled. For example, oriY 300, camera Y 100
        // and ratio 1.5 give 300.
        float y = (oriY - Camera.Instance.Y) * landRatio;
        // skip frames that are entirely off screen vertically
        if ((y + fr.Bottom) <= 0f || (y + fr.Top) >= Screen.Height)
            return;

        // pic is the frame's widest extent from its origin. For example, Left -20 and Right 30
        // give 30.
        float pic = Math.max(-fr.Left, fr.Right);
        float x = DeviceScreen.getLandUIDrawX(oriX, landRatio, pic);
        // The Y drawn here is oriY times the ratio, not the camera-relative y used in the
        // visibility test.
        surface.addFrame(x, oriY * landRatio, fr);
    }

}
