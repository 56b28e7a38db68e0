// Stand-in for the Cooee shell SDK's payment service. It charges nothing: every payment answers
// unpaid (result -1) unless a test's own call to setTestPaid(true) makes it answer paid (result 0).
package com.cooee.shell.pay;

import android.content.Context;

public class CooeePayment {
	private static final CooeePayment instance = new CooeePayment();
	private static boolean testPaid;

	public static CooeePayment getInstance() {
		return instance;
	}

	public void startPayService(Context context, CooeePaymentInfo info) {
		info.notify.paymentResult(testPaid ? 0 : -1, info);
	}

	/** For tests only. */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}
}
