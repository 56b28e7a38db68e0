/*
 * Abstract hooks through which an activity's resume and pause are passed to a tracker.
 */
package com.leo.car.cmbjwx.report;

import android.app.Activity;

public abstract class ActivityTracker {
	public abstract void onResume(Activity act);
	public abstract void onPause(Activity act);
}
