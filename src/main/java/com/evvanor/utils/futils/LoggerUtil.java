/*
 * Thin wrappers over Log.d: the one-argument form tags lines qxsdk, and the other takes the
 * caller's tag.
 */
package com.evvanor.utils.futils;

import android.util.Log;

/**
 * Writes the SDK's debug lines to the Android log.
 */
public class LoggerUtil {

    private static final String TAG = "qxsdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
