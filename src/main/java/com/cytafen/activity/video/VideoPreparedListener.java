/*
 * Once the video's size is known, scales it to cover the whole screen while keeping its aspect
 * ratio. The overflow is split between two negative margins. Nothing changes when the ratios
 * already match or when the view has cropping off.
 */
package com.cytafen.activity.video;

import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.mathutil.MathNative;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    private IntroVideoView backgroundVideo;

    public VideoPreparedListener(IntroVideoView backgroundVideo) {
        this.backgroundVideo = backgroundVideo;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int vw = mp.getVideoWidth();
        int vh = mp.getVideoHeight();

        // Zero means the size is not known yet; returning here also avoids dividing by zero below.
        if (vw == 0 || vh == 0) {
            return;
        }

        float screenScale = (float) Screen.Width / Screen.Height;
        float videoScale = (float) vw / vh;

        if (screenScale > videoScale) {
            float scale = (float) Screen.Width / vw;
            int h = MathNative.round(vh * scale);

            // Example: with an 800x480 screen and a 640x480 video, scale is 1.25 and h is 600.
            // space1 is (-121) >> 1 = -61 and space2 is 480 - 600 + 61 = -59, so the two margins
            // sum to the 120-pixel overflow.
            int space1 = (Screen.Height - h - 1) >> 1;
            int space2 = (Screen.Height - h - space1);

            changeMargins(Screen.Width, h, 0, space1, 0, space2);
        } else if (screenScale < videoScale) {
            float scale = (float) Screen.Height / vh;
            int w = MathNative.round(vw * scale);

            // Same split across left and right; the -1 makes the left margin the larger share of
            // the overflow.
            int space1 = (Screen.Width - w - 1) >> 1;
            int space2 = (Screen.Width - w - space1);

            changeMargins(w, Screen.Height, space1, 0, space2, 0);
        }
    }

    private void changeMargins(int width, int height, int left, int top, int right, int bottom) {
        // With cropping off, nothing changes, and onMeasure keeps filling the parent's spec.
        if (backgroundVideo.hasCrop()) {
            backgroundVideo.setSize(width, height);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.setMargins(left, top, right, bottom);

            // Setting layout params requests a new layout, which makes IntroVideoView.onMeasure
            // pick up the size just stored.
            backgroundVideo.setLayoutParams(params);
        }
    }

}
