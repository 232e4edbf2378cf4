/*
 * Shows the full-screen banner ad in an activity built in code: a centred image and a square close
 * button in the top-left corner. The image path and close style come from MobileConnect and are
 * reloaded on every resume and configuration change. Tapping the image or the background reports a
 * banner click, tapping the button reports a close, and both end the activity. The close button
 * takes a local drawable named after the style, or else it is downloaded from the server in a
 * background task.
 */
package com.jalvilin.circles;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class FullScreenBannerActivity extends Activity {
    /**
     * Last style applied to the close button, so setButton skips repeat calls; it starts empty so
     * the first real style is always applied.
     */
    private String style = "";
    private MobileConnect mobileConnect;
    private ImageView banner;
    private Button close;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The MobileConnect gets this activity as its context and is used for the image path, the
        // style and reporting clicks and closes.
        mobileConnect = MobileConnect.init(null, null, this);
        //Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout mainLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        banner = new ImageView(this);
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        banner.setLayoutParams(bannerLayoutParams);
        banner.setAdjustViewBounds(false);
        mainLayout.addView(banner);

        Display display = getWindowManager().getDefaultDisplay();
        // Example: on a 720x1280 display the button is 720 / 8 = 90 px square, with a margin of 90
        // / 4 = 22 px on each side.
        int buttonSize = Math.min(display.getWidth(), display.getHeight()) / 8;
        close = new Button(this);
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int marging = buttonSize / 4;
        closeLayoutParams.setMargins(marging, marging, marging, marging);
        closeLayoutParams.width = buttonSize;
        closeLayoutParams.height = buttonSize;
        close.setLayoutParams(closeLayoutParams);
        close.setWidth(buttonSize);
        close.setHeight(buttonSize);
        mainLayout.addView(close);

        setContentView(mainLayout, mainLayoutParams);

        // Background and image both count as a banner click, so any tap outside the close button
        // opens the ad.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mobileConnect.bannerClick();
                finish();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mobileConnect.closeBanner();
                finish();
            }
        });

        banner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mobileConnect.bannerClick();
                finish();
            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();
        updateBannerView();
    }

    @Override
    public void onConfigurationChanged(Configuration config){
        super.onConfigurationChanged(config);
        updateBannerView();
    }

    private void updateBannerView() {
        // The current orientation is passed to choose the image file; a null path leaves the shown
        // image unchanged.
        String bannerImageFile = mobileConnect.getBannerUrl(getResources().getConfiguration().orientation);
        Logger.d("Setting full screen banner image: " + bannerImageFile);
        if (bannerImageFile != null) {
            setImage(bannerImageFile);
        }
    }

    /**
     * Example: "03_blue" splits into "03" and "blue" and uses the drawable "blue_am" if the app
     * has one. A style without "_" or without a matching drawable hides the button and fetches
     * "<style>.png" from the server's close_buttons folder.
     */
    private void setButton (String style) {
        if (!style.equals(this.style)) {
            this.style  = style;
            String[] styleParts = style.split("_");
            if (styleParts.length > 1) {
                int id = getResources().getIdentifier(styleParts[1] + "_am", "drawable", getPackageName());
                if (id != 0) {
                    close.setBackgroundResource(id);
                    return;
                }
            }
            // The button stays hidden until the download succeeds, and stays gone if it fails.
            close.setVisibility(View.GONE); //Fallback if button not found locally

            new closeImageDownloadTask().execute(Constants.ServerUrl + "/assets/close_buttons/" + style + ".png");
        }
    }

    /**
     * Fetches and decodes the close image on a background thread and keeps it in bitmap for
     * onPostExecute, which runs on the UI thread; the returned URL only marks success.
     */
    class closeImageDownloadTask extends AsyncTask<String, String, String> {
        Bitmap bitmap;

        protected String doInBackground(String... uri) {
            String fileUrl = uri[0];
            Logger.d("closeImageDownloadTask: " + fileUrl);

            try {
                HttpGet getRequest = new HttpGet(fileUrl);
                HttpClient client = mobileConnect.getTolerantClient();

                HttpResponse response = client.execute(getRequest);

                final int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();

                    // With UseCipher false, as set, the body is decoded here, and a body that does
                    // not decode as an image counts as a failure.
                    if (!Constants.UseCipher) {
                        InputStream in = entity.getContent();

                        bitmap = BitmapFactory.decodeStream(in);

                        in.close();

                        if (bitmap == null) {
                            return null;
                        }
                    }

                    return fileUrl;
                }

           } catch (Exception e) {}

            // A non-200 status or any exception ends here, so onPostExecute leaves the button
            // hidden.
            return null;
        }

        protected void onPostExecute(String images) {
            if (images != null) {
                close.setBackgroundDrawable(new BitmapDrawable(bitmap));
                close.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A file that does not decode closes the banner through MobileConnect; the close button is
     * styled only once an image is actually shown.
     */
    private void setImage(String bannerImage) {
        Bitmap UsedBitmap = BitmapFactory.decodeFile(bannerImage);
        if (UsedBitmap == null) {
            mobileConnect.closeBanner();
        } else {
            banner.setImageBitmap(UsedBitmap);
            setButton(mobileConnect.getBannerStyle());
        }
    }
}
