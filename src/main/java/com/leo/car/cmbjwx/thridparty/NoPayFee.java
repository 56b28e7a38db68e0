/*
 * Fee implementation whose doPay reports success at once without contacting any SDK.
 */
package com.leo.car.cmbjwx.thridparty;

import android.content.Context;

class NoPayFee extends Fee {
	NoPayFee(Context context) {
		super(context);
	}

	@Override
	public void doPay(String orderId, String name, int type, int price, String payId, String remark, PayCallback callback) {
		callback.onSuccess();
	}
}
