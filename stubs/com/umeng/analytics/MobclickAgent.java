// Stand-in for Umeng analytics' MobclickAgent: an event is written to the local log only, never
// sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onEvent(Context context, String event) {
		Log.d("MobclickAgent", "event: " + event);
	}
}
