/*
 * Purchase listener whose only active hook is onInitFinish, which logs the code and marks the
 * owning MmPay initialized when the code is 100; all other hooks do nothing.
 */
package com.leo.car.cmbjwx.thridparty;

import java.util.HashMap;

import com.telmevex.woo3d.util.Logger;

import mm.purchasesdk.OnPurchaseListener;

class MmPurchaseListener implements OnPurchaseListener {
	final MmPay owner;
	
	MmPurchaseListener(MmPay owner) {
		this.owner = owner;
	}

	public void onAfterApply() {
		
	}

	public void onAfterDownload() {
		
	}

	public void onBeforeApply() {
		
	}

	public void onBeforeDownload() {
		
	}

	public void onBillingFinish(int code, HashMap arg1) {
	}

	public void onInitFinish(int code) {
		Logger.log("移动MM初始化完成  " + code);
		// Any other code leaves sdkInitialized as it was, and nothing here resets it once it has
		// been set.
		if(code == 100) {
			owner.sdkInitialized = true;
		}
	}

	public void onQueryFinish(int code, HashMap arg1) {
		
	}

	public void onUnsubscribeFinish(int code) {
		
	}
}
