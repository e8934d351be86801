/*
 * Static pass-throughs to android.util.Log at debug, info and error level; the private constructor
 * prevents instances.
 */
package com.fennolor.sdk.core.util;

import android.util.Log;

/** Logging for the unified SDK and its adapters. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
