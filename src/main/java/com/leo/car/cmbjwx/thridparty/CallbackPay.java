/*
 * Billing callback that logs the result code, records a success or failure analytics event, and
 * passes the outcome to the PayCallback stored statically in ShowActivity.
 */
package com.leo.car.cmbjwx.thridparty;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.vogins.billing.sdk.VoginsPayCallBack;

public class CallbackPay implements VoginsPayCallBack 
{
	private ShowActivity callbackclass;
	/**
	 * The callback works from ShowActivity's static fields, so ShowActivity.start must have run
	 * before a result arrives.
	 */
	public CallbackPay(int type,ShowActivity pay)
	{
		callbackclass=pay;
	}

	public void voginsPayCallBack(int resutCode)  {

		Log.i("CallbackDemo", "CallBack Value: " + resutCode);
		// Only code 1 counts as success; every other code is reported as failure code 2.
		if(1==resutCode)
		{
			MobclickAgent.onEvent(ShowActivity.activityContext, "PaySccess");
			ShowActivity.orderListener.onSuccess();
		}
		else
		{
			MobclickAgent.onEvent(ShowActivity.activityContext, "PayFaild");
			ShowActivity.orderListener.onFailure(ShowActivity.activityContext, 2);
		}

	}
}
