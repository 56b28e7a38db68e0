/*
 * Holds the package's caches and loaders in static fields; init builds them all from one Context
 * and release drops them.
 */
package com.telmevex.woo3d.loader;

import android.content.Context;

/**
 * Shared resource caches, created once by init()
 */
public class Caches {

	private static boolean initialized = false;

	public static TextureCache textures = null;
	public static Object3DLoader object3Ds = null;
	public static AnimatedLoader animated3Ds = null;
	public static LoadEventHandler loadEventHandler = null;
	public static SceneLoader sceneLoader = null;
	public static Object3DGroupLoader object3DGroups = null;

	/**
	 * Only clears the references; nothing is unloaded here.
	 */
	public static void release() {
		initialized = false;
		textures = null;
		object3Ds = null;
		object3DGroups = null;
		animated3Ds = null;
		loadEventHandler = null;
		sceneLoader = null;
	}

	/**
	 * The initialized flag makes repeat calls no-ops, so a later Context is ignored until release
	 * resets the flag.
	 */
	public static void init(Context context){
		if(!initialized) {
			textures = new TextureCache(context);
			object3Ds = new Object3DLoader(context);
			object3DGroups = new Object3DGroupLoader(context);
			animated3Ds = new AnimatedLoader(context);
			loadEventHandler = new LoadEventHandler();
			sceneLoader = new SceneLoader(context);
			initialized = true;
		}
	}

}
