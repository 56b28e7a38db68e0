package com.telmevex.woo3d.animation;

/**
 * Called on every update of a channel, so work in onProgress runs each time.
 */
public interface ProgressCallback {
	/**
	 * Called on every update of a playing channel, after the target has been animated.
	 */
	public void onProgress(final AnimationSequence aniSeq, final float progress);
}
