package com.renvato.playing11.prediction.d11.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.Arrays;

/**
 * Static checks on the device, the build and the stored preferences.
 */
public class Utils {

    public static boolean isGLogin(SharedPreferences preferences) {
        return preferences.getBoolean(General.G_IS_LOGIN, false);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True for a debuggable (debug) build.
     */
    public static boolean isAppDebugRelease(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isConsentFormShownToUser(SharedPreferences preferences) {
        return preferences.getBoolean(General.PREF_IS_CONSENT_SHOWN, false);
    }

    public static void updateConsentFormStatus(SharedPreferences preferences, boolean isShown) {
        preferences.edit().putBoolean(General.PREF_IS_CONSENT_SHOWN, isShown).apply();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * False for an admin device, whose id is in the stored comma-separated admin list; such a
     * device gets the add, delete and update controls instead of ads.
     */
    public static boolean isEnableToDevice(Context context, SharedPreferences preferences) {
        String adminDevicesIds = preferences.getString(General.PREF_ADMIN_PHONE_DEVICES_ID_ARRAY, "");
        if (adminDevicesIds == null || adminDevicesIds.equals("")) {
            return true;
        }
        return !Arrays.asList(adminDevicesIds.split("\\s*,\\s*")).contains(getDeviceId(context));
    }
}
