package com.telmevex.woo3d.context;

/**
 * 游戏控制：暂停、恢复、销毁游戏循环。实现者在GL线程中完成操作。
 */
public interface GameController {

	/**
	 * 游戏循环的状态。
	 */
	enum GameState {
		/**
		 * Reported by getState; pause reaches PAUSE only once the GL thread has run it, so callers
		 * poll.
		 */
		STOP, RUNNING, PAUSE
	}

	GameState getState();

	/**
	 * Queues the pause on the GL thread and returns at once.
	 */
	void pause();

	void pauseInMainThread();

	void resumeInMainThread();

	void requestFrame();

	/**
	 * The next frame measures its delta from then on.
	 */
	void resetTiming();

	/**
	 * Frees the game's resources on the GL thread; the callback runs there first.
	 */
	void destroyInMainThread(DestroyCallback callback);
}
