package com.leo.car.cmbjwx.view2d.model;

/**
 * Values the 2D views share.
 */
public class ViewConstants {
	/** the selected game mode (1, 2 or 3; 0 while none is selected) */
	public static int mode = 0;
}
