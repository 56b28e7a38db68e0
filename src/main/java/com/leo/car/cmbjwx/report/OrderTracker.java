/*
 * Abstract order-tracking hooks, plus a static helper that builds order ids from the app id, the
 * current time and the pay id.
 */
package com.leo.car.cmbjwx.report;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class OrderTracker {
	public static String buildOrderId(String payId) {
    	// A new formatter is made on each call and uses the default time zone. With appId "g1" and
    	// payId "03", the result is g1#<date time>#03 at one-second resolution, so two calls in
    	// the same second with the same payId give the same id.
    	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	String date = dateFormat.format(new Date());
    	return BaseReport.appId + "#" + date + "#" + payId;
	}
	
	public abstract void trackPrice(double price, String type);
	public abstract void trackOrder(String orderId, String name, double price, String currencyType, double purchaseAmount, String method);
	public abstract void completeOrder(String orderId);
}
