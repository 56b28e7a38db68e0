/*
 * Sends messages to the Android log under the tag Woo3d through AndroidLogger, while a static flag
 * toggled by enable and disable is set.
 */
package com.telmevex.woo3d.util;

public class Logger {
    private static boolean enabled = true;

	public static void disable() {
		enabled = false;
	}

	public static final void log(final String message) {
		if (enabled) {
            AndroidLogger.debug("Woo3d", message);
		}
	}

	public static void enable() {
		enabled = true;
	}
}
