package com.leo.car.cmbjwx.thridparty;

import android.content.Context;

/**
 * Asked by Fee.purchaseItem whether the item may be bought; told the outcome (code 7 when denied).
 */
public interface PurchaseCheck {
	/**
	 * Asked first; its answer decides whether onAllowed or onDenied follows.
	 */
	boolean isAllowed();
	void onAllowed();
	void onDenied(Context context, int code);
}
