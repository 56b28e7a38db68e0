package com.telmevex.woo3d.context;

/**
 * Called on the GL thread before the game's resources are freed.
 */
public interface DestroyCallback {
	/**
	 * Runs while the resources still exist, so it can still use them.
	 */
	void onDestroy();
}
