/*
 * Static item settings in mutable public fields, zero until assigned.
 */
package com.leo.car.cmbjwx.car;

/**
 * 道具配置。
 */
public class ItemConfig {

	public static int time;
	public static float upRate;
	public static float upValue;
}
