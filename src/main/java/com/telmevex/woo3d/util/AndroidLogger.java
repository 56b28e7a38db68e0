/*
 * Forwards debug messages to Android's Log.d under the given tag while a private flag, never
 * cleared here, stays true.
 */
package com.telmevex.woo3d.util;

import android.util.Log;

public class AndroidLogger {
    private static boolean enabled = true;

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
