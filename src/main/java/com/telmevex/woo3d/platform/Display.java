/*
 * Process-wide holder of a Context that reports screen size and density from its display metrics
 * and keeps the latest frame rate.
 */
package com.telmevex.woo3d.platform;

import android.content.Context;
import android.util.Log;

public class Display {
	
	private Context context;

	private float fps;
	
	private static Display instance;
	
	/**
	 * Throws until createSingleton has run.
	 */
	public static Display getInstance() {
		if (instance == null)
			throw new RuntimeException("should call Display.createSingleton() first");
		return instance;
	}
	
	/**
	 * Only the first call creates the instance; later Contexts are ignored.
	 */
	public static void createSingleton(Context context) {
		if (instance == null)
			instance = new Display(context);
	}
	
	/**
	 * Logs width, height and density once at creation.
	 */
	private Display(Context context) {
		this.context = context;
		Log.d("platform", "platForminfo: screen width:" + getScreenWidth());
		Log.d("platform", "platForminfo: screen height:" + getScreenHeight());
		Log.d("platform", "platForminfo: screen density:" + getDensity());
	}
	
	public float getDensity() {
		return context.getResources().getDisplayMetrics().density;
	}
	
	public int getScreenHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
	
	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Frames per second of the last frame the renderer measured; 0 until the first frame.
	 */
	public float getFps() {
		return fps;
	}

	/**
	 * The renderer reports each frame's time, at least 1 ms.
	 */
	public void setFrameTime(long ms) {
		// Example: a 16 ms frame gives 1000 / 16 = 62.5 fps.
		fps = 1000f / ms;
	}
}
