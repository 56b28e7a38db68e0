/*
 * Handler-thread task that shows the loading view and then, still holding the SceneTransition
 * class lock, wakes the thread blocked in SceneTransition.stop.
 */
package com.leo.car.cmbjwx.core;

import com.leo.car.cmbjwx.main.RaceActivity;

class NotifyLoadedTask implements Runnable {
	final SceneTransition owner;

	NotifyLoadedTask(SceneTransition _owner) {
		owner = _owner;
	}
	@Override
	public void run() {
		synchronized (SceneTransition.class) {
			LoadingTask.showLoadingView(RaceActivity.instance);
			SceneTransition.class.notifyAll();
		}
	}
}
