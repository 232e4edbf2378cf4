/*
 * Inline banner view: inflates a layout the host app supplies by resource name, then sends taps to
 * MobileConnect, with a close tap reported as a close and any other tap as a banner click.
 * setImage shows a local image file and then styles the close button from MobileConnect's banner
 * style.
 */
package com.jalvilin.circles.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvilin.circles.MobileConnect;

public class Banner extends LinearLayout {
    MobileConnect mobileConnect;
    Button close;
    ImageView banner;
    String style;
    Context context;

    public Banner (Context context, MobileConnect mobileConnect) {
        super(context);

        this.mobileConnect = mobileConnect;
        this.context = context;
        init();
    }

    /**
     * Resources are looked up by name at run time, so the app must ship a layout "banner" holding
     * a RelativeLayout "relativeLayout1", an ImageView "imageView1" and a Button "button1". Unlike
     * the full-screen activity, these handlers only report the tap and remove nothing themselves.
     */
    public void init() {
        LayoutInflater li = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(context.getResources().getIdentifier("banner", "layout",
                        context.getPackageName()), this, true);

        banner = (ImageView) findViewById(context.getResources().getIdentifier("imageView1",
                "id", context.getPackageName()));
        close = (Button) findViewById(context.getResources().getIdentifier("button1",
                "id", context.getPackageName()));

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(context.getResources().getIdentifier("relativeLayout1",
                "id", context.getPackageName()));

        relativeLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mobileConnect.bannerClick();
            }
        });

        close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mobileConnect.closeBanner();
            }
        });

        banner.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mobileConnect.bannerClick();
            }
        });
    }

    /**
     * Only these seven style codes change the button background, each to a drawable named
     * "<colour>_am"; any other style leaves the current background as it is.
     */
    public void setButton (String style) {
        if (style.equals("01_white")) {
            close.setBackgroundResource(context.getResources().getIdentifier("white_am", "drawable", context.getPackageName()));
        }
        else if (style.equals("02_lightBlue")) {
            close.setBackgroundResource(context.getResources().getIdentifier("lightblue_am", "drawable", context.getPackageName()));
        }
        else if (style.equals("03_blue")) {
            close.setBackgroundResource(context.getResources().getIdentifier("blue_am", "drawable", context.getPackageName()));
        }
        else if (style.equals("04_red")) {
            close.setBackgroundResource(context.getResources().getIdentifier("red_am", "drawable", context.getPackageName()));
        }
        else if (style.equals("05_yellow")) {
            close.setBackgroundResource(context.getResources().getIdentifier("yellow_am", "drawable", context.getPackageName()));
        }
        else if (style.equals("06_green")) {
            close.setBackgroundResource(context.getResources().getIdentifier("green_am", "drawable", context.getPackageName()));
        }
        else if (style.equals("07_black")) {
            close.setBackgroundResource(context.getResources().getIdentifier("black_am", "drawable", context.getPackageName()));
        }
    }

    /**
     * A file that does not decode is logged and the banner is closed through MobileConnect; the
     * button style is applied only after the image is shown.
     */
    public void setImage (String imagePath) {
        Bitmap UsedBitmap = BitmapFactory.decodeFile(imagePath);
        if (UsedBitmap == null) {
            Log.d("AlfaCircles", "BitmapFactory.decodeFile failed on " + imagePath);
            mobileConnect.closeBanner();
        }
        else {
            banner.setImageBitmap(UsedBitmap);
            setButton(mobileConnect.getBannerStyle());
        }
    }
}
