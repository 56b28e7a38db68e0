/*
 * Implemented by GameActivity, which registers itself through setCallback; onGameReady is the one
 * notification.
 */
package com.telmevex.woo3d.activity;

/**
 * Activity层关心3D游戏中的业务逻辑事件。
 */
public interface GameCallback {
	void onGameReady();
}
