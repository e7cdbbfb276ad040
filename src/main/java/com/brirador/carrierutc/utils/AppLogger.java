/*
 * Thin wrappers that pass debug and error messages straight to Android's Log under the given tag.
 */
package com.brirador.carrierutc.utils;

import android.util.Log;

public class AppLogger {

    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
