/*
 * Service lifecycle contract mirroring Android's bind, start, unbind, rebind and destroy
 * callbacks, where onCreate also takes a Context, a name and an enabled flag.
 */
package com.android.synergism.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public interface IService {
	IBinder onBind(Intent intent);

	void onCreate(Context context, String name,
			boolean enabled);

	int onStartCommand(Intent intent, int flags,
			int startId);

	boolean onUnbind(Intent intent);

	void onRebind(Intent intent);

	void onDestroy(Context context);
}
