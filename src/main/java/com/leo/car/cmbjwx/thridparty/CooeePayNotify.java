/*
 * Receives the Cooee payment result. Result 0 completes the order in the tracker and then signals
 * success. Any other code is translated by CooeePay.toResultCode and passed to onFailure with the
 * payer's current context.
 */
package com.leo.car.cmbjwx.thridparty;

import com.cooee.shell.pay.CooeePaymentInfo;
import com.cooee.shell.pay.CooeePaymentResultNotify;
import com.leo.car.cmbjwx.report.Report;

class CooeePayNotify implements CooeePaymentResultNotify {
	final CooeePay payer;
	
	CooeePayNotify(CooeePay payer, String orderId, PayCallback callback) {
		this.payer = payer;
		this.orderId = orderId;
		this.callback = callback;
	}

	public void paymentResult(int result, CooeePaymentInfo paymentInfo) {
		if (result == 0) {
			Report.orderTracker.completeOrder(orderId);
			callback.onSuccess();
		} else {
			callback.onFailure(payer.context, payer.toResultCode(result));
		}
	}
	
	/**
	 * This is the id built in Fee.requestPay, so completion is logged under the same id as the
	 * tracked order.
	 */
	private final String orderId;
	private final PayCallback callback;
}
