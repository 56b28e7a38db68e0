/*
 * Full-screen activity that runs one billing request and relays the result. start stores the
 * request in static fields and then launches the activity. onCreate reads those fields, picks a
 * billing code by pay index and starts billing. The pay callback either posts success to a handler
 * or reports failure directly. Because all request state is static, a second start before the
 * first result overwrites the first request's fields and listener.
 */
package com.leo.car.cmbjwx.thridparty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.leo.car.cmbjwx.report.Report;
import com.umeng.analytics.MobclickAgent;

public class ShowActivity extends Activity  {
	public static Context ctMain;
	public static PayCallback orderListener;


	public static int payPrice;
	public static int payGold;

	public static Handler mHandlerUpdate;
	public static String itemName;
	public static String orderId;
	public static String payIndex;
	public static String payDescription;
	public static Context activityContext;
	public static boolean bPaySure = false;

	private static ProgressDialog mProgressDialog;

	public static void start(Context context,String item, String order,int price,int gold,String index, String description,PayCallback listener) {
		activityContext=context;
		itemName=item;
		orderId=order;
		payPrice=price;
		payGold=gold;
		payIndex=index;
		payDescription=description;
		orderListener=listener;

		Intent localIntent=new Intent(context,ShowActivity.class);
		// NEW_TASK is required when starting an activity from a context that may not be an
		// Activity.
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(localIntent);
		MobclickAgent.onEvent(activityContext, "startPay");

	}


	public static void initPay(Context context){
		ctMain=context;
		// The cast throws ClassCastException unless context is an Activity.
		GameInterface.initializeApp((Activity)context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The handler is created on the UI thread in onCreate, so the success path runs there. It
		// shows a toast, completes the order, calls onSuccess and finishes the activity.
		mHandlerUpdate = new Handler()
		{
			@Override
			public void handleMessage(Message localMessage)
			{
				Toast.makeText(activityContext, "支付成功", Toast.LENGTH_SHORT).show();
				MobclickAgent.onEvent(activityContext, "PaySccess");
				Report.orderTracker.completeOrder(orderId);
				orderListener.onSuccess();
				ShowActivity.this.finish();
			}
		};
		
		// payIndex is one-based, so "03" parses to 3 and selects billingStr[2]. A non-numeric
		// index throws NumberFormatException, and one outside 1 to 18 throws
		// ArrayIndexOutOfBoundsException.
		int index=Integer.parseInt(payIndex);
		index=index-1; 
		String billingStr[]=new String[]{
				"001", "002", "003","004", "005", "006",
				"007", "007", "008", "009","010", "011",
				"012", "014", "013", "015", "016", "017"
				
		};
		// The result of doBilling arrives in payCallback.
		GameInterface.doBilling(this,true,true, billingStr[index], null, payCallback);
	}

	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback()
	{
		public void onResult(int resultCode, String arg1, Object arg2)
		{
			// Code 1 is success and goes through mHandlerUpdate with no delay. Codes 2 and 3 are
			// failures reported as code 2, and any other code does nothing and leaves the activity
			// open.
			switch (resultCode)
			{
			case 1:  {
				MobclickAgent.onEvent(ctMain, "PayOK");
				mHandlerUpdate.sendEmptyMessageDelayed(0, 0L);
			}
			break;
			case 2:
			case 3:
				MobclickAgent.onEvent(ctMain, "PayFaild");
				Toast.makeText(ctMain, "支付失败", Toast.LENGTH_SHORT).show();
				orderListener.onFailure(ctMain,2);
				if (ShowActivity.this != null)
					ShowActivity.this.finish();

				break;

			default:
				break;
			}
		}
	};
}
