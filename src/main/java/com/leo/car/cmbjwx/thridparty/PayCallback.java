package com.leo.car.cmbjwx.thridparty;

import android.content.Context;

/**
 * Told once how a pay request ended; code is the game's failure code (2 for a failed charge).
 */
public interface PayCallback {
	/**
	 * Takes no arguments; only onFailure gets a Context and a code.
	 */
	void onSuccess();
	void onFailure(Context context, int code);
}
