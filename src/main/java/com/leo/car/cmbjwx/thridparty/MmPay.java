/*
 * Fee implementation that initializes billing through ShowActivity when constructed and starts
 * ShowActivity for each pay request.
 */
package com.leo.car.cmbjwx.thridparty;

import android.content.Context;

public class MmPay extends Fee {

	private Context mContext;
	/**
	 * sdkInitialized is set by MmPurchaseListener when initialization reports code 100.
	 */
	boolean sdkInitialized = false;
	boolean billingReady = false;

	MmPay(Context context) {
		super(context);

		// initPay casts the context to Activity, so this constructor needs an Activity.
		mContext = context;
		ShowActivity.initPay(mContext);
	}

	@Override
	protected void doPay(String orderId, String name, int type, int price, String payId, String remark, PayCallback callback) {
		ShowActivity.start(context, name, orderId, type, price, payId, remark, callback);
	}

	/**
	 * Any code other than 102 or 401 falls back to 2.
	 */
	private int toResultCode(int result) {
		switch(result) {
		case 102:
			return 1;
		case 401:
			return 4;
		default:
			return 2;
		}
	}
}
