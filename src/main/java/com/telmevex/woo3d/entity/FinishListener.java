/*
 * Single-method callback that MoveComponent calls once, when a timed stop brings its distance to
 * zero.
 */
package com.telmevex.woo3d.entity;

public interface FinishListener {
	void onFinish();
}
