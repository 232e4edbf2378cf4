/*
 * VideoView that, with cropping on, measures itself to a stored size instead of the size the
 * parent offers. The size starts as the screen size, and VideoPreparedListener replaces it with
 * the scaled size that keeps the aspect ratio.
 */
package com.cytafen.activity.video;

import android.content.Context;
import android.widget.VideoView;

import com.lorsarel.gtanx.common.controls.Screen;

public class IntroVideoView extends VideoView {
    
    private int width;
    private int height;
    private boolean hasCrop;

    public IntroVideoView(Context context, boolean hasCrop) {
        super(context);

        this.hasCrop = hasCrop;

        setSize(Screen.Width, Screen.Height);
    }

    public final boolean hasCrop() {
        return hasCrop;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dimension that super sets is always replaced by the setMeasuredDimension call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w;
        int h;

        if (hasCrop) {
            w = width;
            h = height;
        } else {
            // getDefaultSize with 0 gives the spec size for EXACTLY or AT_MOST and 0 for
            // UNSPECIFIED, so the view fills the space offered.
            w = getDefaultSize(0, widthMeasureSpec);
            h = getDefaultSize(0, heightMeasureSpec);
        }

        this.setMeasuredDimension(w, h);
    }

}
