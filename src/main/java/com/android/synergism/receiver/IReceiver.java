package com.android.synergism.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * A broadcast handler that an outer receiver hands its calls to.
 */
public abstract interface IReceiver {
	public abstract void onReceive(Context context, Intent intent);
}
