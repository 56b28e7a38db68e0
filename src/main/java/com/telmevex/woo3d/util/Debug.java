/*
 * Static debug helpers that act only while GameConfig.wireframe is true: JUnit assertions, and
 * named wall-clock timers kept in a shared map from name to start time. startTimer must come
 * before stopTimer for the same name; stopTimer logs the elapsed milliseconds through Logger and
 * removes the entry.
 */
package com.telmevex.woo3d.util;

import java.util.HashMap;

import com.telmevex.woo3d.config.GameConfig;

import junit.framework.Assert;

public final class Debug {
    /**
     * key is timer name ,value is start time long
     */
    private static HashMap<String, Long> timers = new HashMap<String, Long>(64);

    public final static void assertNotNull(final Object obj) {
        if (GameConfig.wireframe) {
            Assert.assertNotNull(obj);
        }
    }

    public final static void assertTrue(final boolean bool) {
        if (GameConfig.wireframe) {
            Assert.assertTrue(bool);
        }
    }

    public final static void startTimer(final String name) {
        if (GameConfig.wireframe) {
            long start = System.currentTimeMillis();
            timers.put(name, start);
        }
    }

    public final static void stopTimer(final String name) {
        if (GameConfig.wireframe) {
            long end = System.currentTimeMillis();
            long start = timers.get(name);

            // Example: a timer started at 1000 ms and stopped at 1250 ms logs "######### name: 250
            // ms".
            Logger.log("######### " + name + ": " + (end - start) + " ms");
            timers.remove(name);
        }
    }
}
