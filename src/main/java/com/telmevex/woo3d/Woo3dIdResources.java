/*
 * Holds one fixed integer id constant, woo3d_main.
 */
package com.telmevex.woo3d;

public final class Woo3dIdResources {

	public static final int woo3d_main = 2131296549;

}
