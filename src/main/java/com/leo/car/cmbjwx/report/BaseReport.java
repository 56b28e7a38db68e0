/*
 * Base for reporters: level reporting, plus a channel-name lookup that initialize calls and whose
 * result it discards.
 */
package com.leo.car.cmbjwx.report;

import android.content.Context;

public abstract class BaseReport {
	/**
	 * This is shared by all reporters, and OrderTracker.buildOrderId puts it at the front of every
	 * order id.
	 */
	public static String appId; 
	
	public abstract void reportLevel(int levelId);
	protected abstract String channelName(Context context);
	
	public final void initialize(Context context) {
		channelName(context);
	}
}
