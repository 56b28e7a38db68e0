// Stand-in for the talmetec usage-statistics agent, with the members CommandRunner and UsageRecorder
// call. It sends nothing anywhere: a report "goes out" into the in-memory list sent, and only while
// the app holds the INTERNET permission. A failed activity, event or error report is kept in the
// cache under its type prefix (act, evn, err) until a later report of that record goes out.
package com.talmetec;

import java.util.ArrayList;
import java.util.List;

import android.Manifest;
import android.content.Context;

final class UsageAgent {
	/** 2: CommandRunner waits reportDelay ms first; 1: a launch report follows the drain */
	static int reportPolicy = 0;
	static long reportDelay = 0L;

	static final List<String> cache = new ArrayList<String>();
	static final List<String> sent = new ArrayList<String>();

	static synchronized String nextCachedRecord(Context context) {
		return cache.isEmpty() ? "" : cache.get(0);
	}

	static boolean reportActivity(Context context, String name) {
		return report(context, "act", name);
	}

	static boolean reportEvent(Context context, String name, String label) {
		return report(context, "evn", label == null ? name : name + label);
	}

	static boolean reportError(Context context, String name) {
		return report(context, "err", name == null ? "" : name);
	}

	static boolean shouldSend(Context context, int policy) {
		return reportPolicy == policy;
	}

	static void reportLaunch(Context context) {
		send(context, "launch");
	}

	static void startSession(Context context) {
		send(context, "start");
	}

	static void endSession(Context context) {
		send(context, "end");
	}

	// A cached record is reported under its own name; any other name is a new record of the type.
	private static synchronized boolean report(Context context, String type, String name) {
		String record = cache.contains(name) ? name : type + name;
		if (!send(context, record)) {
			if (!cache.contains(record)) {
				cache.add(record);
			}
			return false;
		}
		cache.remove(record);
		return true;
	}

	private static synchronized boolean send(Context context, String record) {
		if (!PermissionChecker.hasPermission(context, Manifest.permission.INTERNET)) {
			return false;
		}
		sent.add(record);
		return true;
	}
}
