/*
 * Sleeps the given milliseconds; an interrupt ends the sleep early and is swallowed.
 */
package com.telmevex.woo3d.util;

public class ThreadUtil {
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // just ignore it.
        }
    }
}
