/*
 * Gathers device and app details once at construction: Android id, IMEI, WiFi MAC, serial, screen
 * size class, SDK level, app version and library version. Each private reader catches its own
 * failures and yields null rather than throwing, and the public getters just return the stored
 * values. getUdid picks one identifier from these in a fixed order of preference.
 */
package com.jalvilin.circles.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalvilin.circles.Constants;
import com.jalvilin.circles.Logger;

import java.lang.reflect.Field;

public class DeviceInfo {
    public String androidId;
    public String imei;
    public String mac;
    public String serial;
    public String screenSize;
    public String androidSdk;
    public String appVersion;
    public String libVersion = Constants.LibVersion;


    /**
     * All values are read here, once; the getters never query the device again.
     */
    public DeviceInfo(Context context) {
        androidId = getAndroidId(context);
        screenSize = getScreenSizeCode(context);
        androidSdk = String.valueOf(Build.VERSION.SDK_INT);
        imei = getImei(context);
        mac = getWiFiMacAddress(context);
        serial = getSerial(context);

        PackageInfo pInfo = null;
        try {
            // Flag 0 asks for no extra package data; only versionName is used.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appVersion = pInfo.versionName;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getAndroidSdk() {
        return androidSdk;
    }

    public String getAppVer() {
        return appVersion;
    }

    public String  getLibVer() {
        return libVersion;
    }

    private String getScreenSizeCode(Context context) {
        String screenSizeCode = "";
        // The mask keeps just the size bits of screenLayout; a size outside the four listed, such
        // as undefined, becomes "undefined".
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {

            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenSizeCode = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenSizeCode = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenSizeCode = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screenSizeCode = "xlarge";
                break;
            default:
                screenSizeCode = "undefined";
        }

        return screenSizeCode;
    }

    private String getAndroidId(Context context) {
        // Also writes the raw value into the field, but the constructor then stores this method's
        // return value, so a rejected id ends up null.
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // skip a known invalid id and ids that are too short
        if (androidId != null && !androidId.equals("9774d56d682e549c") && androidId.length() >= 15) {
            return androidId;
        } else {
            return null;
        }
    }

    //imei
    private String getImei(Context context) {
        String imeiFound = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getDeviceId needs the phone-state permission; the SecurityException thrown
                // without it is caught below, leaving null.
                imeiFound = telephonyManager.getDeviceId();
            }
        } catch (Exception ignore) {
        }
        return imeiFound;
    }

    public String getImei() {
        return imei;
    }

    //mac address
    private String getWiFiMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    String wiFiMacAddress = wifiInfo.getMacAddress();
                    // An empty MAC string is treated like a missing one; otherwise it is
                    // upper-cased, so "a1:b2" would become "A1:B2".
                    if (wiFiMacAddress != null && wiFiMacAddress.length() > 0) {
                        return wiFiMacAddress.toUpperCase();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public String getWiFiMacAddress() {
        return mac;
    }


    //serial number
    private String getSerial(Context context) {
        String serialFound = null;
        try {
            // Reads Build.SERIAL through reflection; any failure, including a null value hitting
            // toString, is swallowed and leaves null.
            Field f = Class.forName("android.os.Build").getDeclaredField("SERIAL");
            if (!f.isAccessible()) {
                f.setAccessible(true);
            }

            serialFound = f.get(Build.class).toString();
        } catch (Exception ignore) {
        }
        return serialFound;
    }

    public String getSerial() {
        return serial;
    }


    /**
     * Prefers the filtered Android id, then the IMEI, then the serial; returns null only when all
     * three are null.
     */
    public String getUdid() {
        String id = getAndroidId();
        if (id == null) {
            id = getImei();
        }
        if (id == null) {
            id = getSerial();
        }

        Logger.d("ID string " + id);

        return id;
    }

    public String getDeviceName() {
        // Gives the manufacturer, not the model.
        return Build.MANUFACTURER;
    }
}
