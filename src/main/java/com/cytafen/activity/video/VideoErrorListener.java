/*
 * Returning true marks any playback error handled, so the completion listener is not called.
 */
package com.cytafen.activity.video;

import android.media.MediaPlayer;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
