/*
 * Loops playback by rewinding to the start and playing again each time the video ends.
 */
package com.cytafen.activity.video;

import android.media.MediaPlayer;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
        mp.start();
    }
}
