/*
 * Parses "key=value&key=value" text into a map with no URL decoding; null input gives an empty
 * map.
 */
package com.lorsarel.gtanx.device.social;

import java.util.HashMap;

public final class SocialHelper {

    // STATIC METHODS

    /** Splits "key=value&key=value" text into a map. **/
    public static HashMap<String, String> splitUrlParams(String paramsUrl) {
        HashMap<String, String> params = new HashMap<String, String>();

        if (paramsUrl != null) {
            final String[] elements = paramsUrl.split("&");
            for (String el : elements) {
                int k = el.indexOf('=');
                // k > 0 drops pieces without '=' and pieces that begin with it. Only the first '='
                // splits, and a repeated key keeps its last value, so "a=1&=2&b&c=x=y" gives a=1
                // and c="x=y".
                if (k > 0) {
                    String key = el.substring(0, k);
                    String val = el.substring(k+1);

                    params.put(key, val);
                }
            }
        }

        return params;
    }

}
