/*
 * Process-wide payment front end. createSingleton builds one concrete Fee chosen by
 * GameConfig.payType, and getInstance throws until it has. requestPay builds a timestamped order
 * id, then logs and tracks the order. If GameConfig.payEnabled is false it reports success at
 * once; otherwise it hands off to the subclass doPay. purchaseItem is a separate path that asks a
 * PurchaseCheck and tracks the item, and both paths need Report.init to have installed the
 * trackers.
 */
package com.leo.car.cmbjwx.thridparty;

import android.content.Context;

import com.leo.car.cmbjwx.config.GameConfig;
import com.leo.car.cmbjwx.report.OrderTracker;
import com.leo.car.cmbjwx.report.Report;
import com.telmevex.woo3d.util.Debug;
import com.telmevex.woo3d.util.Logger;

public abstract class Fee {
	public static Fee getInstance() {
		if (instance != null) {
			return instance;
		}
		throw new RuntimeException("should call Fee.createSingleton()first!");
	}
	
	public enum PaySdkType {
		NO_PAY, COOEE, LIAN_TONG, YI_DONG, MM;
	}
	
	public final void purchaseItem(String name, int number, double price, PurchaseCheck checker) {
		if (checker.isAllowed()) {
			Report.itemTracker.trackItem(name, number, price);
			checker.onAllowed();
		} else {
			// A denial reports code 7 together with this Fee's context.
			checker.onDenied(context, 7);
		}
	}
	
	public final void requestPay(String orderId, int type, int price, String payId, String remark, PayCallback callback) {
		int goldCount = 0;
		// Only pay id "01" carries a gold amount, 6000000; every other id tracks 0.
		if(payId.equals("01")) {
			goldCount = 6000000;
		}
		// The caller's orderId becomes the tracked name and the doPay name argument. The built id,
		// appId#timestamp#payId, is what trackers and SDKs see as the order id.
		String orderId2 = OrderTracker.buildOrderId(payId);
		String sdkName = getSdkName(GameConfig.payType);
		Logger.log("---------------------------------------");
		Logger.log("pay request, orderId: " + orderId2);
		Logger.log("pay request, price rmb: " + price);
		Logger.log("pay request, currency type: CNY");
		Logger.log("pay request, give gold: " + goldCount);
		Logger.log("pay request, sdk type: " + sdkName);
		Logger.log("---------------------------------------");
		Report.orderTracker.trackOrder(orderId2, orderId, price, "CNY", goldCount, sdkName);
		// With payment disabled, the callback runs before the order is completed in the tracker,
		// and no SDK is called.
		if(!GameConfig.payEnabled) {
			callback.onSuccess();
			Report.orderTracker.completeOrder(orderId2);
		} else {
			// doPay is called on the singleton, which is the same object as this whenever this
			// came from getInstance.
			instance.doPay(orderId2, orderId, type, price, payId, remark, callback);
		}
	}
	
	private String getSdkName(PaySdkType payType) {
		// This name is passed to the tracker as the payment method, and an unlisted type throws.
		switch(payType) {
		case NO_PAY:
			return "免费";
		case COOEE:
			return "kuyu";
		case LIAN_TONG:
			return "联通";
		case YI_DONG:
			return "移动";
		case MM:
			return "MM";
		default:
			throw new RuntimeException("错误的计费SDK类型:  " + payType);
		}
	}

	protected abstract void doPay(String orderId, String name, int type, int price, String payId, String remark, PayCallback callback);
	
	/**
	 * Later calls keep the first instance and ignore the new context; setContext is the way to
	 * change it.
	 */
	public static void createSingleton(Context context) {
		if (instance == null) {
			createSdk(context);
		}
	}
	
	protected Context context;
	
	private static void createSdk(Context context) {
		switch (GameConfig.payType) {
		case NO_PAY:
			instance = new NoPayFee(context);
			break;
		case COOEE:
			instance = new CooeePay(context);
			break;
		// LIAN_TONG creates no instance, so with that type getInstance keeps throwing.
		case LIAN_TONG:
			break;
		case YI_DONG:
			instance = new MobilePay(context);
			break;
		case MM:
			instance = new MmPay(context);
			break;
		default:
			throw new RuntimeException("错误的计费包类型：" + GameConfig.payType);
		}
		Debug.assertNotNull(instance);
	}
	
	private static Fee instance;
	
	Fee(Context context) {
		this.context = context;
	}
	
	/**
	 * Subclasses read the protected context when a pay starts, so this changes the context that
	 * later payments use.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
}
