/*
 * Plays one animation on an Animated3D or AnimatedGroup by wall-clock time. update() advances
 * elapsedMillis, turns it into a 0–1 progress against durationSeconds, applies it by
 * animationType, and ends a cycle at endSeconds, or at beginSeconds when reversed. play, pause and
 * stop only set flags; firstFrame, paused and lastTick tell the next update whether to start
 * fresh, resume or accumulate time.
 */
package com.telmevex.woo3d.animation;

import android.util.Log;

import junit.framework.Assert;

import raft.jpct.bones.Animated3D;
import raft.jpct.bones.AnimatedGroup;

/**
 * <b>动画通道</b><br>
 * 保存实际动画参数
 * 
 */
public final class AnimationChannel {
	/**
	 * 动画ID
	 */
	private int animationId = -1;

	/**
	 * 动画速度
	 */
	private float speed = 1.0F;

	/**
	 * 播放开始时间（秒）
	 */
	private float beginSeconds = 0.0F;

	/**
	 * 播放结束时间（秒）
	 */
	private float endSeconds = 0.0F;

	/**
	 * 动画时间（秒）
	 */
	private float durationSeconds = 0.0F;

	/**
	 * 动画类型，决定使用何种播放方式
	 * 
	 */
	private int animationType = -1;

	/**
	 * 渲染目标（只支持两种类型：Animated3D或AnimatedGroup）
	 */
	private Object target = null;

	/**
	 * 第一次播放标志 播放开始的时候置为true
	 */
	private boolean firstFrame = true;

	/**
	 * 是否循环播放，支持播放结束无限次数循环播放和播放结束按照loopsRemaining的次数循环播放
	 */
	private boolean loop = false;

	/**
	 * 已经逝去的时间，记得通道重置的时候要清0
	 */
	private float elapsedMillis = 0.0F;

	/**
	 * 动画是否正在播放
	 */
	private boolean playing = false;

	/**
	 * 动画通道编号 不会变化
	 */
	private int channelIndex = 0;

	public int getChannelIndex() {
		return channelIndex;
	}

	/**
	 * 动画是否暂停
	 */
	private boolean paused = false;

	public boolean isPaused() {
		return paused;
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * elapsedMillis is kept. After play(), the next update sees paused and only re-anchors
	 * lastTick, so the paused interval is never counted.
	 */
	public void pause() {
		playing = false;
		paused = true;
		Log.d("ani3", "channel " + getChannelIndex() + " pause: animated time is " + elapsedMillis);
	}

	/**
	 * stop() sets firstFrame, so the next update starts again from beginSeconds (endSeconds when
	 * reversed) instead of continuing.
	 */
	public void restart() {
		stop();
		play();
	}

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
		resetTiming();
	}

	/**
	 * 重播次数，默认为1
	 */
	private int loopsRemaining = 1;

	/**
	 * 是否反向播放
	 */
	private boolean reversed;

	/**
	 * AnimationChannels creates eight of these with indexes 0 to 7.
	 */
	AnimationChannel(final int channelIndex) {
		// 设置通道编号
		this.channelIndex = channelIndex;
	}

	/**
	 * 重置通道的所有参数
	 */
	public void reset() {
		// 重置参数
		resetTiming();

		// 重置动画Id
		this.animationId = -1;

		// 重置播放速度
		this.speed = 1.0F;

		// 重置播放开始时间
		this.beginSeconds = 0.0F;

		// 重置播放结束时间
		this.endSeconds = 0.0F;

		// 重置播放持续时间
		this.durationSeconds = 0.0F;

		// 重置动画类型
		this.animationType = -1;

		// 重置渲染目标
		this.target = null;

		// 是否循环显示
		this.loop = false;

		// 重置已播放时间
		this.elapsedMillis = 0.0F;

		// 重置播放时刻
		this.lastTick = 0L;

		// 重置播放状态
		this.playing = false;

		// 重播次数为1
		this.loopsRemaining = 1;

		// 反向播放为false
		this.reversed = false;

		this.loopsRemaining = 0;

		this.completeListener = null;

		this.callback = null;

		this.listener = null;
	}

	/**
	 * 生效的动画序列
	 */
	private AnimationSequence sequence;

	/**
	 * 获取动画序列
	 * 
	 * @return sequence 动画队列
	 */
	public AnimationSequence getSequence() {
		return sequence;
	}

	/**
	 * 获取当前动画进度并乘以动画速度
	 * 
	 * @return progress 动画进度乘以序列速度
	 */
	public float getProgress() {
		// 获取当前动画序列的播放速度
		float speed = getSequence().getSpeed();
		// Unlike the value applied to the target, this one is unclamped and scaled by the sequence
		// speed, e.g. elapsed 500 ms, duration 2 s, speed 2 gives 0.25 × 2 = 0.5. A sequence must
		// be set.
		Assert.assertTrue(durationSeconds > 0.0F);
		Assert.assertTrue(speed > 0.0F);

		// 计算当前动画进度
		float progress = (elapsedMillis / (durationSeconds * 1000.0F));

		// 设置进度
		progress *= speed;

		// 返回进度
		return progress;
	}

	/**
	 * 一轮播放结束时通知的监听器
	 */
	private AnimationListener listener;

	private AnimationListener completeListener;

	/**
	 * 播放进度回调
	 */
	private ProgressCallback callback;

	/**
	 * 上一次更新的时刻
	 */
	private long lastTick;

	/**
	 * 更新动画<br>
	 * 
	 */
	void update() {
		float progress = 0;
		// Stopped or paused channels return at once, so no time accrues and lastTick stays.
		if (!this.playing) {
			// 当前无动画播放
			return;
		}

		// 如果已设置为反向播放
		if (reversed) {
			progress = computeReverseProgress();
		} else {
			progress = computeForwardProgress();
		}

		// 播放动画
		applyAnimation(progress);

		// 进度回调
		if (callback != null) {
			// The callback gets getProgress(), not the clamped progress just applied.
			callback.onProgress(getSequence(), getProgress());
		}

		if (reversed) {
			// Position in seconds is progress times duration, e.g. duration 2 s, beginSeconds 0.5,
			// progress 0.2 gives 0.4 ≤ 0.5, so elapsedMillis is pinned to 500 and the cycle ends.
			if ((progress * durationSeconds) <= beginSeconds) {
				// 在最小时间戳停止
				elapsedMillis = (beginSeconds * 1000.0F);
				finishCycle();
			}
		} else {
			// E.g. duration 2 s, endSeconds 1.5, elapsed 1600 ms gives progress 0.8 and position
			// 1.6 ≥ 1.5, so elapsedMillis is pinned to 1500.
			if ((durationSeconds * progress) >= endSeconds) {
				// 在最大时间戳处停止
				elapsedMillis = (endSeconds * 1000.0F);
				finishCycle();
			}
		}
	}

	/**
	 * <b>计算动画正向播放进度</b><br>
	 * 
	 * @return 进度
	 */
	private float computeForwardProgress() {
		// 播放标注
		boolean playing = true;

		// 验证速度
		Assert.assertTrue(this.speed > 0.0F);

		// 首次播放
		if (firstFrame) {
			// The first update starts at beginSeconds and only records the tick, so no time passes
			// on it.
			elapsedMillis = (this.beginSeconds * 1000.0F);
			lastTick = System.currentTimeMillis();
			firstFrame = false;
		} else if (paused) {
			Log.d("ani3", "channel: " + getChannelIndex() + " animation start form pause");
			Log.d("ani3", "channel: " + getChannelIndex() + " resumed animated time: " + elapsedMillis);
			// Re-anchoring lastTick skips the time spent paused.
			lastTick = System.currentTimeMillis();
			paused = false;
		} else {
			long now = System.currentTimeMillis();
			// Channel speed scales wall time, e.g. 40 ms between updates at speed 1.5 adds 60 ms.
			elapsedMillis += ((now - lastTick) * this.speed);
			lastTick = now;
		}

		Assert.assertTrue(elapsedMillis >= 0.0F);
		Assert.assertTrue(durationSeconds > 0.0F);

		// 计算当前动画进度
		float progress = (elapsedMillis / (durationSeconds * 1000.0F));

		// 如果大于1
		if (progress > 1.0F) {
			// The target never gets more than 1, though elapsedMillis may overshoot.
			progress = 1.0F;
		}

		// 进度不应为负
		playing = progress >= 0.0F;

		// 验证播放标志
		Assert.assertTrue(playing);

		return progress;
	}

	/**
	 * <b>计算动画反向播放进度</b><br>
	 * 
	 * @return 进度
	 */
	private float computeReverseProgress() {
		// 播放标注
		boolean playing = true;

		// 验证速度
		Assert.assertTrue(this.speed > 0.0F);

		// 第一次播放
		if (this.firstFrame) {
			elapsedMillis = (this.endSeconds * 1000.0F);
			lastTick = System.currentTimeMillis();
			firstFrame = false;
		} else if (paused) {
			lastTick = System.currentTimeMillis();
			paused = false;
		} else {
			long now = System.currentTimeMillis();
			// Reverse playback counts down from endSeconds; going below zero is clamped to
			// progress 0 below.
			elapsedMillis -= ((now - lastTick) * this.speed);
			lastTick = now;
		}

		Assert.assertTrue(this.durationSeconds > 0.0F);

		// 计算动画进度
		float progress = (elapsedMillis / (durationSeconds * 1000.0F));

		// 初值小于0 设为0
		if (progress < 0.0F) {
			progress = 0.0F;
		}

		// Requires endSeconds not beyond durationSeconds, else the first reverse update fails this
		// junit check, which throws regardless of JVM assertion settings.
		playing = progress <= 1.0F;

		Assert.assertTrue(playing);

		return progress;
	}

	/**
	 * <b>设置动画</b><br>
	 * 
	 * @param progress
	 */
	private void applyAnimation(final float progress) {
		// 按动画类型播放
		switch (animationType) {
		// Type 1 calls a, type 2 calls b, and type 3 calls b then a, each with the same progress
		// and animationId. A null target or another class is skipped.
		case 1: {
			if (this.target instanceof Animated3D) {
				((Animated3D) target).a(progress, animationId);
			} else if (this.target instanceof AnimatedGroup) {
				((AnimatedGroup) target).a(progress, animationId);
			}
			break;
		}
		case 2: {
			if (this.target instanceof Animated3D) {
				((Animated3D) target).b(progress, animationId);
			} else if (this.target instanceof AnimatedGroup) {
				((AnimatedGroup) target).b(progress, animationId);
			}
			break;
		}
		case 3: {
			if (this.target instanceof Animated3D) {
				((Animated3D) target).b(progress, animationId);
				((Animated3D) target).a(progress, animationId);
			} else if (this.target instanceof AnimatedGroup) {
				((AnimatedGroup) target).b(progress, animationId);
				((AnimatedGroup) target).a(progress, animationId);
			}
			break;
		}
		// 不支持的情况下
		default: {
			// Any other type, including the reset value -1, throws, so a type must be set before
			// playing.
			throw new RuntimeException("Unsupport animation type: " + animationType);
		}
		}

		// 更新渲染目标
		if (this.target instanceof Animated3D) {
			((Animated3D) this.target).T();
		} else if (this.target instanceof AnimatedGroup) {
			((AnimatedGroup) this.target).b();
		}
	}

	/**
	 * 一轮播放结束：循环或停止，并通知监听器
	 */
	private void finishCycle() {
		// loop repeats without using loopsRemaining. Otherwise the count drops first, so 3 gives
		// three cycles: 2 restarts, 1 restarts, 0 stops.
		if (loop || --loopsRemaining > 0) {
			restart();
		} else {
			playing = false;
		}

		// Called after every cycle, looped or final.
		if (listener != null) {
			listener.onFinished(sequence);
		}
	}

	/**
	 * Only timing is cleared, so restart() replays the same setup.
	 */
	private void resetTiming() {
		firstFrame = true;
		paused = false;
		elapsedMillis = 0;
	}
}
