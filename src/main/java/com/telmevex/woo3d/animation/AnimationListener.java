/*
 * Called by AnimationChannel with its sequence at each cycle end.
 */
package com.telmevex.woo3d.animation;

public interface AnimationListener {
	public void onFinished(final AnimationSequence aniSeq);
}
