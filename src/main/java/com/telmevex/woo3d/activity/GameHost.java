package com.telmevex.woo3d.activity;

import android.opengl.GLSurfaceView;

import com.telmevex.woo3d.components.InitCallback;
import com.telmevex.woo3d.components.MessageTarget;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.context.GameController;

/**
 * 游戏3D场景在上层代码中的表示。
 */
public interface GameHost {

	/**
	 * 取得游戏的上下文。
	 */
	GameContext getContext();
	
	/**
	 * 取得游戏内部实现的编程接口。
	 */
	MessageTarget getComponent();
	
	/**
	 * 取得Surface视图对象
	 */
	GLSurfaceView getSurfaceView();

	/**
	 * 注册游戏视图初始化回调
	 */
	void addUpdateListener(InitCallback listener);
	
	/**
	 * 设置游戏事件回调接口。
	 */
	void setCallback(GameCallback callback);
	
	/**
	 * 取得游戏的状态。
	 */
	GameController.GameState getState();
}
