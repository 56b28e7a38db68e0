/*
 * Callback contract receiving a Context and Intent, shaped like a broadcast receiver's onReceive.
 */
package com.android.synergism.receiver;

import android.content.Context;
import android.content.Intent;

public interface IReceiver {
	void onReceive(Context context, Intent intent);
}
