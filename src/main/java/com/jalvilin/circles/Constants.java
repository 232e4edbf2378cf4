/*
 * Library-wide constants: the id used as the log tag, the library version sent with device info,
 * two feature flags and the server base URLs.
 */
package com.jalvilin.circles;

public class Constants {
    public static final String LibId = "AlfaCircles";
    public static final String LibVersion = "1.2.0";

    public static final boolean UsePost = false;
    public static final boolean UseCipher = false;

    public static final String OldServerUrl = "http://ads-host.example";
    public static final String ServerUrl = "https://ads-host.example";
}
