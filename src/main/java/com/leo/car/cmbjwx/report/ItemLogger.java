/*
 * Item tracker that ignores the unpriced call and logs the name, count, unit price and total for
 * the priced call.
 */
package com.leo.car.cmbjwx.report;

import com.telmevex.woo3d.util.Logger;

public class ItemLogger extends ItemTracker {

	@Override
	public void trackItem(String item, int number) {
		
	}

	@Override
	public void trackItem(String item, int number, double price) {
		Logger.log("购买道具: " + item);
		Logger.log("道具数目：" + number);
		Logger.log("道具单价：" + price);
		// The total is number times price; for example, 3 items at 2.5 log 7.5.
		Logger.log("道具总价：" + number * price);
	}

}
