/*
 * Fee implementation whose doPay starts ChargeHelper's charge flow without passing it the order
 * details or the callback.
 */
package com.leo.car.cmbjwx.thridparty;

import android.content.Context;

import com.leo.car.cmbjwx.game.ChargeHelper;

public class MobilePay extends Fee {
	MobilePay(Context context) {
		super(context);
	}

	@Override
	protected void doPay(String orderId, String name, int type, int price, String payId, String remark, PayCallback callback) {
		ChargeHelper.startCharge();
	}
}
