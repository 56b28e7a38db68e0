/*
 * Owns eight channels, indexes 0 to 7, made once, and fans each bulk call out to all of them;
 * updateAll is the per-frame tick.
 */
package com.telmevex.woo3d.animation;

import android.util.Log;

public final class AnimationChannels {
	/**
	 * 动画表
	 */
	private AnimationChannel[] channels;

	/**
	 * 构造函数 声明动画表 最大为8通道
	 */
	public AnimationChannels() {
		channels = new AnimationChannel[8];
		Log.d("ani", "AnimeChannel init");
		for (int i = 0; i < channels.length; ++i) {
			channels[i] = new AnimationChannel(i);
		}
	}

	/**
	 * 更新动画表
	 */
	public void updateAll() {
		for (AnimationChannel channel : channels) {
			if (channel != null) {
				channel.update();
			}
		}
	}

	/**
	 * 重置动画表
	 */
	public void resetAll() {
		for (AnimationChannel channel : channels) {
			if (channel != null) {
				channel.reset();
			}
		}
	}

	public void pauseAll() {
		for (AnimationChannel channel : channels) {
			// Only playing channels are paused, so resumeAll later restarts just those and stopped
			// ones stay stopped.
			if (channel.isPlaying()) {
				channel.pause();
			}
		}
	}

	public void resumeAll() {
		for (AnimationChannel channel : channels) {
			if (channel.isPaused()) {
				channel.play();
			}
		}
	}
}
