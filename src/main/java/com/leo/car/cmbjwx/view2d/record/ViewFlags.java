package com.leo.car.cmbjwx.view2d.record;

/**
 * Recorded per-index view flags: whether the entry at an index is enabled, and whether it is active.
 */
public class ViewFlags {
	/**
	 * Four entries each, indices 0 to 3; any other index throws.
	 */
	public static final boolean[] enabled = new boolean[4];
	public static final boolean[] active = new boolean[4];

	public static boolean isEnabledAt(int index) {
		return enabled[index];
	}

	public static boolean isActiveAt(int index) {
		return active[index];
	}
}
