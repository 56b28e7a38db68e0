/*
 * Holds one car's settings read from the configuration table, in final fields set once by the
 * constructor; CarTable keeps arrays of them, and RaceScene reads model, texture, acc, speed and
 * rotation for the player's car.
 */
package com.leo.car.cmbjwx.car;

import com.threed.jpct.SimpleVector;

/**
 * 车辆属性，由配置表读入。
 */
public class CarAttributes {

	public final String model;
	public final String texture;

	// 最大速度、加速度和转向速度
	public final float speed;
	public final float acc;
	public final float rotation;

	/**
	 * Only the reference is final: the SimpleVector passed in is stored as is, so changing it
	 * changes these attributes too.
	 */
	public final SimpleVector position;
	public final boolean enemy;

	// 作为对手时的加速度、转向速度和最大速度
	public final float enAcc;
	public final float enRotation;
	public final float enSpeed;

	public final float maxPower;

	public CarAttributes(String model, String texture, float speed, float acc,
			float rotation, SimpleVector position, boolean enemy, float enAcc,
			float enRotation, float enSpeed, float maxPower) {
		this.model = model;
		this.texture = texture;
		this.speed = speed;
		this.acc = acc;
		this.rotation = rotation;
		this.position = position;
		this.enemy = enemy;
		this.enAcc = enAcc;
		this.enRotation = enRotation;
		this.enSpeed = enSpeed;
		this.maxPower = maxPower;
	}
}
