// Stand-in for the Cooee shell SDK's payment result listener.
package com.cooee.shell.pay;

public interface CooeePaymentResultNotify {
	void paymentResult(int result, CooeePaymentInfo paymentInfo);
}
