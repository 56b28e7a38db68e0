/*
 * Derives two numeric levels from the static view mode and the per-slot states reported by
 * ViewFlags.
 */
package com.leo.car.cmbjwx.report;

import com.leo.car.cmbjwx.view2d.model.ViewConstants;
import com.leo.car.cmbjwx.view2d.record.ViewFlags;

public class LevelCalculator {
	public static int getSpeedLevel() {
		int level = 0;
		// The flag for the current mode adds one to the mode's base value, so mode 3 with its flag
		// enabled gives 7 + 1 = 8. Unlisted modes get a base of 1, so results range from 1 to 8.
		if (ViewFlags.isEnabledAt(ViewConstants.mode)) {
			level += 1;
		}
		switch (ViewConstants.mode) {
		case 1:
			level += 5;
			break;
		case 2:
			level += 3;
			break;
		case 3:
			level += 7;
			break;
		default:
			level += 1;
			break;
		}
		return level;
	}
	
	public static int getDifficulty() {
		// every later flag that is set replaces the level of the earlier ones
		int level = 1;
		// With no flag set the result stays 1; with isEnabledAt(0) and isActiveAt(1) both true it
		// ends as 5.
		if (ViewFlags.isEnabledAt(0)) {
			level = 2;
		}
		if (ViewFlags.isActiveAt(2)) {
			level = 3;
		}
		if (ViewFlags.isEnabledAt(2)) {
			level = 4;
		}
		if (ViewFlags.isActiveAt(1)) {
			level = 5;
		}
		if (ViewFlags.isEnabledAt(1)) {
			level = 6;
		}
		if (ViewFlags.isActiveAt(3)) {
			level = 7;
		}
		if (ViewFlags.isEnabledAt(3)) {
			level = 8;
		}
		return level;
	}
}
