/*
 * Base message callback carrying a one-way destroyed flag that nothing here clears.
 */
package com.android.synergism;

public abstract class BaseMsgListener {
	private boolean destory = false;

	public boolean isDestory() {
		return destory;
	}

	public void destory() {
		destory = true;
	}

	public abstract void msgCallback(int eventType, BaseMsg msg);
}
