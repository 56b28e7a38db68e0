/*
 * Process-wide static switches for music, effects, vibration and input mode, plus paused and
 * loaded states that have only getters here; isPaused also picks ConfigLoader's config source.
 */
package com.leo.car.cmbjwx.settings;

import com.telmevex.woo3d.config.GameConfig;

public class GameFlags {

	public static boolean enabled = false;

	private static boolean musicOn = false;
	private static boolean effectsOn = false;
	private static boolean vibrateOn = false;
	private static boolean paused = false;
	private static boolean loaded = false;
	private static boolean touchEnabled = true;
	private static boolean gyroEnabled = true;

	/**
	 * Touch stays enabled in both modes; touchOnly only decides whether gyro input is on as well.
	 */
	public static void setControlMode(boolean touchOnly) {
		if (touchOnly) {
			touchEnabled = true;
			gyroEnabled = false;
		} else {
			touchEnabled = true;
			gyroEnabled = true;
		}
	}

	public static boolean isTouchEnabled() {
		return touchEnabled;
	}

	/**
	 * Writes GameConfig.debugMode directly, so whichever runs last, this or EngineSettings.apply,
	 * decides the value.
	 */
	public static void setRenderFlag(boolean flag) {
		GameConfig.debugMode = flag;
	}

	public static boolean isGyroEnabled() {
		return gyroEnabled;
	}

	public static void setMusicOn(boolean flag) {
		musicOn = flag;
	}

	public static boolean isMusicOn() {
		return musicOn;
	}

	public static void setEffectsOn(boolean flag) {
		effectsOn = flag;
	}

	public static boolean isEffectsOn() {
		return effectsOn;
	}

	public static void setVibrateOn(boolean flag) {
		vibrateOn = flag;
	}

	public static boolean isVibrateOn() {
		return vibrateOn;
	}

	public static boolean isPaused() {
		return paused;
	}

	public static boolean isLoaded() {
		return loaded;
	}
}
