/*
 * Reporter that ignores level reports and returns null as its channel name.
 */
package com.leo.car.cmbjwx.report;

import android.content.Context;

public class EmptyReport extends BaseReport {
	@Override
	public void reportLevel(int levelId) {}

	@Override
	protected String channelName(Context context) {
		return null;
	}
}
