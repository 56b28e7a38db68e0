/*
 * Holds one fixed integer layout id constant.
 */
package com.telmevex.woo3d;

public final class Woo3dLayoutResources {

	public static final int woo3d_framework_game_activity = 2130903078;

}
