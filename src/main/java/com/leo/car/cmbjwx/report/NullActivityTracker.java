/*
 * Activity tracker whose resume and pause hooks do nothing.
 */
package com.leo.car.cmbjwx.report;

import android.app.Activity;

public class NullActivityTracker extends ActivityTracker {
	@Override
	public void onResume(Activity act) {
		
	}

	@Override
	public void onPause(Activity act) {
		
	}
}
