/*
 * Engine setup handed to the framework: apply sets engine statics, texture options and GameConfig
 * flags, and the getters report fixed choices such as a single thread, scene 1 first and a tick
 * interval of 1000.
 */
package com.leo.car.cmbjwx.settings;

import android.content.Context;

import com.leo.car.cmbjwx.BuildConfig;

import com.threed.jpct.Texture;
import com.threed.jpct.i;
import com.telmevex.woo3d.activity.GameCallback;
import com.telmevex.woo3d.config.EventDispatcher;
import com.telmevex.woo3d.config.GameConfig;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.util.TouchData;

public class EngineSettings implements EventDispatcher {

	private final GameCallback gameCallback;

	/**
	 * @param gameCallback the activity that receives the game's events
	 */
	public EngineSettings(GameCallback gameCallback) {
		this.gameCallback = gameCallback;
	}

	@Override
	public void apply(Context context) {
		i.n = 7000.0F;

		i.O = true;

		Texture.c(false);
		Texture.b(true);
		Texture.d(false);

		// 引擎配置
		GameConfig.debugMode = BuildConfig.DEBUG;
		GameConfig.lightingEnabled = true;
		// Like debugMode above, this follows BuildConfig.DEBUG, and the logger switch below
		// follows wireframe, so a debug build gets wireframe plus logging and a release build gets
		// neither; GameFlags.setRenderFlag can later overwrite debugMode.
		GameConfig.wireframe = BuildConfig.DEBUG;
		GameConfig.fogEnabled = true;
		GameConfig.vsyncEnabled = false;

		i.w = 0.003921569F;
		i.v = 0.0f;

		// 如果开启了线框模式，同时显示logger信息
		if (GameConfig.wireframe) {
			Logger.enable();
		} else {
			Logger.disable();
		}
	}

	@Override
	public boolean isMultiThreaded() {
		return false;
	}

	@Override
	public boolean isDebugViewEnabled() {
		return false;
	}

	@Override
	public int getInitialSceneId() {
		return 1;
	}

	@Override
	public int getTickInterval() {
		return 1000;
	}

	@Override
	public TouchData getTouchHandler() {
		// Returns a new TouchData on each call instead of a kept instance.
		return new TouchData();
	}

	@Override
	public GameCallback getGameCallback() {
		return gameCallback;
	}

	@Override
	public boolean isWindowMovable() {
		// The game fills the screen.
		return false;
	}

}
