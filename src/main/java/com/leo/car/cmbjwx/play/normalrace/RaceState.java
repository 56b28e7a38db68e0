package com.leo.car.cmbjwx.play.normalrace;

/**
 * 比赛状态。
 */
public class RaceState {

	// 奖励
	public float bonus;
}
