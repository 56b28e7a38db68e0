/*
 * Loads the native library megjb when the process creates its Application.
 */
package com.leo.car.cmbjwx;

import android.app.Application;

public class CmgameApplication extends Application {


	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
}
