/*
 * Pairs a newly created Entity, named for the car, with its lap total in one Data holder. getData
 * hands out that same mutable holder, and createReporter ties a NormalRaceReporter to this car and
 * a RaceState.
 */
package com.leo.car.cmbjwx.play.normalrace;

import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.entity.Entity;

/**
 * 参赛的车：组件所在的实体和比赛的总圈数。
 */
public class RaceEntity {

	public static class Data {
		public Entity components;
		public int lapTotal;
	}

	private final Data data = new Data();

	public RaceEntity(String name, GameContext context, int lapTotal) {
		data.components = Entity.create(name, context);
		data.lapTotal = lapTotal;
	}

	public GameContext getContext() {
		return data.components.getWorld();
	}

	public Data getData() {
		return data;
	}

	/**
	 * 创建向界面报告这辆车成绩的组件。
	 */
	public NormalRaceReporter createReporter(RaceState state) {
		return new NormalRaceReporter(this, state);
	}
}
