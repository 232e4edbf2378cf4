/*
 * Debug logging switch: messages go to Android's debug log under the library id tag, and only
 * after enable(true), since logging starts off.
 */
package com.jalvilin.circles;

import android.util.Log;

public class Logger {

    private static boolean loggingEnabled = false;


    public static void enable(boolean enable) {
        loggingEnabled = enable;
    }

    public static void d(String message) {
        if (loggingEnabled) {
            Log.d(Constants.LibId, message);
        }
    }
}
