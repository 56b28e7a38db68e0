/*
 * Order tracker that only logs: price reports are ignored, new orders log the price divided by
 * 100, and completed orders log their id between separator lines.
 */
package com.leo.car.cmbjwx.report;

import com.telmevex.woo3d.util.Logger;

public class LoggingOrderTracker extends OrderTracker {

	@Override
	public void trackPrice(double price, String type) {
		
	}

	@Override
	public void trackOrder(String orderId, String name, double price,
			String currencyType, double purchaseAmount, String method) {
		// Price is a double, so 600 logs 6.0 and 650 logs 6.5 with no truncation.
		Logger.log("price rmb: " + price / 100);
	}

	@Override
	public void completeOrder(String orderId) {
		Logger.log("------------------------------------");
		Logger.log("pay success, orderId: " + orderId);
		Logger.log("------------------------------------");
	}
}
