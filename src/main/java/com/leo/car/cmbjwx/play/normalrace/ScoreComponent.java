/*
 * Times one car's laps: update adds each frame's delta to the running lap time, and finishLap
 * stores it and restarts at zero.
 */
package com.leo.car.cmbjwx.play.normalrace;

import com.telmevex.woo3d.entity.Component;

import java.util.ArrayList;

/**
 * 成绩：名次、已完成的圈数和每圈用时（毫秒）。
 */
public class ScoreComponent extends Component {

	public int rank = 1;

	private final ArrayList<Long> scores = new ArrayList<Long>();
	private long lapTime;

	@Override
	public ComponentType getType() {
		return ComponentType.SCORE;
	}

	/**
	 * 计时当前这一圈。
	 */
	@Override
	public void update(long diff) {
		lapTime += diff;
	}

	/**
	 * 完成一圈，记下这一圈的用时。
	 */
	public void finishLap() {
		scores.add(lapTime);
		lapTime = 0;
	}

	/**
	 * @return 已完成的圈数
	 */
	public int getLap() {
		return scores.size();
	}

	/**
	 * @return 第lap圈（从0开始）的用时
	 */
	public long getScore(int lap) {
		// Only finished laps exist: after two finishLap calls, 0 and 1 are valid and 2 throws.
		return scores.get(lap);
	}
}
