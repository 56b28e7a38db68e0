package com.leo.car.cmbjwx.play;

import java.util.Locale;

public final class Race {

	/**
	 * Formats a time in milliseconds as minutes:seconds.hundredths, e.g. 83450 gives "01:23.45".
	 */
	public static String formatScore(long score) {
		// Minutes do not wrap at 60: 3600000 gives "60:00.00".
		return String.format(Locale.US, "%02d:%02d.%02d", score / 60000,
				score / 1000 % 60, score / 10 % 100);
	}
}
