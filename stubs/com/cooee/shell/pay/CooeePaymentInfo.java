// Stand-in for the Cooee shell SDK's payment request: holds what the caller sets.
package com.cooee.shell.pay;

public class CooeePaymentInfo {
	int price;
	String payDesc;
	String payId;
	int payType;
	CooeePaymentResultNotify notify;

	public void setPrice(int price) {
		this.price = price;
	}

	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setNotify(CooeePaymentResultNotify notify) {
		this.notify = notify;
	}
}
