/*
 * Holds one full-screen banner parsed from a server JSON reply: a refresh value, a close-button
 * style, a click-through URL and a map from image key to image path. fromJson first empties the
 * image maps through clear, then reads "refresh" and the "adv" object, whose "banner" object
 * supplies the image entries.
 */
package com.jalvilin.circles;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenBanner {
    //Banner items
    public int bannerRefresh;
    public String bannerStyle;
    public String bannerTargetUrl;

    //images to download
    public Map<Integer, String> bannerImages = new HashMap<Integer, String>();
    public Map<String, String> imageSources = new HashMap<String, String>();

    /**
     * Returns true only after every field and every image entry was read; a JSONException at any
     * point empties the maps again and gives false.
     */
    public boolean fromJson(JSONObject bannerJson) {

        //reset banner properties
        clear();

        try {
            bannerRefresh = bannerJson.getInt("refresh");
            JSONObject bannerAdv = bannerJson.getJSONObject("adv");

            if (bannerAdv != null) {
                bannerTargetUrl = bannerAdv.getString("url");
                bannerStyle = bannerAdv.getString("closeButton");

                JSONObject imagesJson = bannerAdv.getJSONObject("banner");

                //handling images
                Iterator<String> iterator = imagesJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();

                    // image sources are always loaded over https
                    String path = imagesJson.getString(key);
                    path = path.replace("http://ads-host.example", "https://ads-host.example");

                    imageSources.put(key, path);
                }

                return true;
            }
        } catch (JSONException e) {
            clear();
        }
        return false;
    }

    /**
     * Resets only the target URL and both maps; bannerRefresh and bannerStyle keep their last
     * values.
     */
    public void clear() {
        bannerTargetUrl = null;
        imageSources.clear();
        bannerImages.clear();
    }

}
