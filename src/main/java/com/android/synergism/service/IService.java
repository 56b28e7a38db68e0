package com.android.synergism.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service lifecycle callbacks passed on from an Android Service. onCreate and onDestroy also take
 * the Context.
 */
public abstract interface IService {
	public abstract IBinder onBind(Intent intent);

	public abstract void onCreate(Context context, String name,
			boolean enabled);

	public abstract int onStartCommand(Intent intent, int flags,
			int startId);

	public abstract boolean onUnbind(Intent intent);

	public abstract void onRebind(Intent intent);

	public abstract void onDestroy(Context context);
}
