/*
 * Init callback that puts the game's surface view on the activity's screen once initialisation
 * completes; the activity's game field must still be set at that time.
 */
package com.telmevex.woo3d.activity;

import com.telmevex.woo3d.components.InitCallback;

/**
 * 游戏初始化器。
 *
 */
class GameStarter implements InitCallback {
	
	final GameActivity activity;

	GameStarter(GameActivity activity) {
		this.activity = activity;
	}

	/**
	 * 当游戏初始化完毕之后，需要把 game view 作为界面显示。
	 */
	@Override
	public void onComplete() {
		activity.setGameView(activity.game.getSurfaceView());
	}
}
