/*
 * Fee implementation backed by the Cooee payment SDK. The constructor initializes the SDK, and
 * doPay fills a payment info object and starts the pay service. A CooeePayNotify carries the order
 * id and callback through to the result. Result codes and fee types are translated through two
 * fixed tables that throw on unknown values.
 */
package com.leo.car.cmbjwx.thridparty;

import android.content.Context;

import com.cooee.shell.pay.CooeePayment;
import com.cooee.shell.pay.CooeePaymentInfo;
import com.cooee.shell.sdk.CooeeSdk;

class CooeePay extends Fee {
	CooeePay(Context context) {
		super(context);
		CooeeSdk.initCooeeSdk(context);
	}

	// maps a Cooee payment result code to the game's failure code
	int toResultCode(int result) {
		// For example, SDK result -1 becomes 2 and 0 becomes 1; CooeePayNotify calls this only for
		// nonzero results.
		switch (result) {
		case -2:
			return 4;
		case -1:
			return 2;
		case 0:
			return 1;
		case 1:
			return 5;
		case 2:
			return 3;
		case 3:
			return 6;
		}
		// This exception is not caught, so it leaves the result notification that called this
		// method.
		throw new RuntimeException("错误的计费结果返回码: " + result);
	}

	@Override
	public void doPay(String orderId, String name, int type, int price, String payId, String remark, PayCallback callback) {
		CooeePaymentInfo info = new CooeePaymentInfo();
		info.setPrice(price);
		info.setPayDesc(remark);
		info.setPayId(payId);
		// toPayType throws before the service starts if type is not 5000, 5001 or 5002.
		info.setPayType(toPayType(type));
		info.setNotify(new CooeePayNotify(this, orderId, callback));
		CooeePayment.getInstance().startPayService(context, info);
	}

	// maps the game's fee type to the Cooee pay type
	private int toPayType(int type) {
		switch (type) {
		case 5000:
			return 0;
		case 5001:
			return 1;
		case 5002:
			return 2;
		}
		throw new RuntimeException("错误的计费类型：" + type);
	}
}
