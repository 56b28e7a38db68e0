/*
 * Handler bound to the thread that constructs it, here the activity's onCreate thread; it passes
 * every message on to the activity's onGameMessage.
 */
package com.telmevex.woo3d.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * 事件中心回调。
 */
@SuppressLint("HandlerLeak")
class MessageHandler extends Handler {
	
	final GameActivity activity;
	
	MessageHandler(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.onGameMessage(msg);
	}
}
