/*
 * Static table of CarAttributes; get fails until setAttributes has stored an array, and for
 * indexes outside it.
 */
package com.leo.car.cmbjwx.car;

/**
 * 车辆属性表，按配置中的index排列。
 */
public class CarTable {

	private static CarAttributes[] attributes;

	public static void setAttributes(CarAttributes[] carAttributes) {
		attributes = carAttributes;
	}

	public static CarAttributes get(int index) {
		return attributes[index];
	}
}
