/*
 * Abstract item-tracking hooks, with and without a unit price; Fee.purchaseItem uses the priced
 * form.
 */
package com.leo.car.cmbjwx.report;

public abstract class ItemTracker {
	public abstract void trackItem(String item, int number);
	public abstract void trackItem(String item, int number, double price);
}
