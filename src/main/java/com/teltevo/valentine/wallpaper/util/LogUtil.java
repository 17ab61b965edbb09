/*
 * Each level checks BuildConfig.DEBUG and then calls the matching Log method with the same tag and
 * message, so release builds emit nothing through these calls.
 */
package com.teltevo.valentine.wallpaper.util;

import android.util.Log;

import com.teltevo.valentine.wallpaper.BuildConfig;

/**
 * Forwards to android.util.Log only in debug builds.
 */
public class LogUtil {
    public static void d(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, message);
        }
    }
}
