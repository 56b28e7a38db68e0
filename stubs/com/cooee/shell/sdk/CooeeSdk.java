// Stand-in for the Cooee shell SDK's entry point: initialising only writes the local log.
package com.cooee.shell.sdk;

import android.content.Context;
import android.util.Log;

public class CooeeSdk {
	public static void initCooeeSdk(Context context) {
		Log.d("CooeeSdk", "init for " + context.getPackageName());
	}
}
