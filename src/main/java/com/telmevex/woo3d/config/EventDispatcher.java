package com.telmevex.woo3d.config;

import android.content.Context;

import com.telmevex.woo3d.activity.GameCallback;
import com.telmevex.woo3d.util.TouchData;

/**
 * 游戏的配置：引擎开关、首个场景和窗口行为。
 */
public interface EventDispatcher {

	/**
	 * Sets the engine switches; runs once when the game is created.
	 */
	void apply(Context context);

	boolean isMultiThreaded();

	boolean isDebugViewEnabled();

	/**
	 * Must be an id the scene factory defines; the tests start in scene 1, and scene 2 throws.
	 */
	int getInitialSceneId();

	int getTickInterval();

	TouchData getTouchHandler();

	/**
	 * The callback told when the first frame is drawn.
	 */
	GameCallback getGameCallback();

	boolean isWindowMovable();
}
