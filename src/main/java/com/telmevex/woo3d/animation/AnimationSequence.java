/*
 * Holds a named animation's speed, which AnimationChannel.getProgress multiplies into reported
 * progress.
 */
package com.telmevex.woo3d.animation;

/**
 * <b>动画序列参数</b><br>
 */
public final class AnimationSequence implements Cloneable {
	/**
	 * 动画名称
	 */
	private String name;

	/**
	 * 动画播放速度
	 */
	private float speed = 1.0F;

	float getSpeed() {
		return speed;
	}

	/**
	 * 获取动画名
	 * 
	 * @return name
	 */
	@Override
	public String toString() {
		return name;
	}
}
