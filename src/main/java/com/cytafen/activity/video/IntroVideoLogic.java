/*
 * Shows and removes the looping intro video behind an activity's other views. startVideo restarts
 * the view cached in ActivityResources. If no view is cached, it builds one from PlatformBuild
 * movie info, wires the loop, error and fit listeners, caches it and starts it. stopVideo clears
 * both the cache and the layout, so the next startVideo builds a fresh view.
 */
package com.cytafen.activity.video;

import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.lorsarel.gtanx.common.data.PlatformBuild;
import com.cytafen.activity.ActivityResources;
import com.cytafen.activity.GTanxActivity;

public final class IntroVideoLogic {
    public static void startVideo(ActivityResources resources, RelativeLayout layout,
                                  GTanxActivity context) {
        IntroVideoView backgroundVideo = resources.getBackgroundView();
        if (backgroundVideo != null) {
            backgroundVideo.start();
        } else {
            PlatformBuild.MovieInfo info = PlatformBuild.getMovieInfo();
            backgroundVideo = new IntroVideoView(context, info.HasCrop);
            backgroundVideo.setOnCompletionListener(new VideoCompletionListener());
            backgroundVideo.setOnErrorListener(new VideoErrorListener());
            backgroundVideo.setOnPreparedListener(new VideoPreparedListener(backgroundVideo));

            // Points at a raw resource in this app's own package, chosen by its numeric id.
            Uri videoURI = Uri
                    .parse("android.resource://" + context.getPackageName() + "/" + info.ResourceId);

            backgroundVideo.setVideoURI(videoURI);

            // Index 0 makes the video the first child, so it is drawn under the layout's other
            // children.
            layout.addView(backgroundVideo, 0);
            resources.setBackgroundView(backgroundVideo);

            backgroundVideo.start();
        }
    }

    public static void stopVideo(ActivityResources resources, RelativeLayout layout) {
        // A null resources object or an uncached view makes this a no-op.
        if (resources != null) {
            VideoView backgroundVideo = resources.getBackgroundView();
            if (backgroundVideo != null) {
                resources.removeBackgroundView();
                layout.removeView(backgroundVideo);
            }
        }
    }

}
