package com.leo.car.cmbjwx.game;

import com.telmevex.woo3d.util.Logger;

/**
 * Starts a China Mobile charge for MobilePay. MobilePay hands it no order and no callback, so a
 * charge started here is never reported as paid.
 */
public class ChargeHelper {
	/**
	 * Only writes a log line; it sends no request and calls nothing back.
	 */
	public static void startCharge() {
		Logger.log("移动计费开始");
	}
}
