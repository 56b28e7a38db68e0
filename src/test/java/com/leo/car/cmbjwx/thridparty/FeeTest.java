/*
 * Tests the payment layer: a pay request through the Fee singleton that opens ShowActivity,
 * purchase checks through a PurchaseCheck, CooeePay's result-code mapping and NoPayFee's instant
 * success. Calls records every callback, in order, in one log and keeps the context it was given.
 * The trackers set before each test write what Report forwards into tracked. Billing results are
 * forced with the libraries' static test switches, each reset in a finally block.
 */
package com.leo.car.cmbjwx.thridparty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.cooee.shell.pay.CooeePayment;
import com.leo.car.cmbjwx.main.RaceHost;
import com.leo.car.cmbjwx.report.ItemTracker;
import com.leo.car.cmbjwx.report.OrderTracker;
import com.leo.car.cmbjwx.report.Report;

@RunWith(RobolectricTestRunner.class)
public class FeeTest {
	/**
	 * One object serves as both pay callback and purchase check; allowed sets what isAllowed
	 * answers.
	 */
	static class Calls implements PayCallback, PurchaseCheck {
		final List<String> log = new ArrayList<String>();
		Context context;
		boolean allowed;

		public void onSuccess() { log.add("success"); }
		public void onFailure(Context c, int code) { context = c; log.add("failure " + code); }
		public boolean isAllowed() { return allowed; }
		public void onAllowed() { log.add("allowed"); }
		public void onDenied(Context c, int code) { context = c; log.add("denied " + code); }
	}

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> tracked = new ArrayList<String>();

	@Before
	public void trackers() {
		Report.init();
		Report.orderTracker = new OrderTracker() {
			public void trackPrice(double price, String type) {}
			public void trackOrder(String orderId, String name, double price, String currency, double gold, String sdk) {
				// Keeps the order id from its last '#' on, so an id ending in #01 is logged as
				// '#01' whatever comes before it.
				tracked.add(orderId.substring(orderId.lastIndexOf('#')) + " " + name + " " + price + " " + currency + " " + gold + " " + sdk);
			}
			public void completeOrder(String orderId) { tracked.add("complete " + orderId.endsWith("#01")); }
		};
		Report.itemTracker = new ItemTracker() {
			public void trackItem(String item, int number) {}
			public void trackItem(String item, int number, double price) { tracked.add(item + " " + number + " " + price); }
		};
	}

	// requests the pay through the singleton, then runs the billing page it opens
	private Calls pay(boolean paid) {
		Calls calls = new Calls();
		Fee.getInstance().requestPay("金币", 5000, 600, "01", "600万金币", calls);
		// The request starts ShowActivity through the application, so the test takes that intent
		// and builds the activity itself.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ShowActivity.class.getName(), intent.getComponent().getClassName());
		// Set before setup, because building ShowActivity is what runs the billing call.
		GameInterface.setTestPaid(paid);
		try {
			Robolectric.buildActivity(ShowActivity.class, intent).setup();
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			GameInterface.setTestPaid(false);
		}
		return calls;
	}

	@Test
	public void afterTheStartMmPayAnswersUnpaidUnlessTheTestPays() {
		new RaceHost(false);
		assertTrue(Fee.getInstance() instanceof MmPay);
		Calls calls = pay(false);
		assertEquals(Arrays.asList("failure 2"), calls.log);
		assertNotNull(calls.context);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// The tracked order carries price 600.0 and gold 6000000.0 from the request above.
		assertEquals(Arrays.asList("#01 金币 600.0 CNY 6000000.0 MM"), tracked);

		calls = pay(true);
		assertEquals(Arrays.asList("success"), calls.log);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void purchaseItemTracksAllowedItemsAndDeniesWithCode7() {
		Calls calls = new Calls();
		calls.allowed = true;
		Fee fee = new NoPayFee(activity);
		fee.purchaseItem("加速", 2, 1.5, calls);
		calls.allowed = false;
		// With allowed false the item is not tracked, and onDenied gets code 7 with the activity
		// as context.
		fee.purchaseItem("导弹", 1, 2.0, calls);
		assertEquals(Arrays.asList("加速 2 1.5"), tracked);
		assertEquals(Arrays.asList("allowed", "denied 7"), calls.log);
		assertSame(activity, calls.context);
	}

	@Test
	public void cooeeMapsEveryResultCodeAndThrowsOnUnknownOnes() {
		CooeePay cooee = new CooeePay(activity);
		// codes[result + 2] is the expected code for results -2 to 3: -2 gives 4, -1 gives 2, 0
		// gives 1, 1 gives 5, 2 gives 3 and 3 gives 6.
		int[] codes = { 4, 2, 1, 5, 3, 6 };
		for (int result = -2; result <= 3; result++) {
			assertEquals(codes[result + 2], cooee.toResultCode(result));
		}
		Calls calls = new Calls();
		// 4 is one past the mapped range, and 4999 goes to doPay as its third argument; both must
		// throw.
		for (int bad : new int[] { 4, 4999 }) {
			try {
				if (bad == 4) cooee.toResultCode(bad); else cooee.doPay("o", "n", bad, 1, "01", "r", calls);
				fail("accepted " + bad);
			} catch (RuntimeException expected) {
			}
		}
		// Unpaid, this call fails with code 2 and completes no order; paid, the next call succeeds
		// and completes o#01 once.
		cooee.doPay("o#01", "n", 5000, 1, "01", "r", calls);
		CooeePayment.setTestPaid(true);
		try {
			cooee.doPay("o#01", "n", 5002, 1, "01", "r", calls);
		} finally {
			CooeePayment.setTestPaid(false);
		}
		assertEquals(Arrays.asList("failure 2", "success"), calls.log);
		assertEquals(Arrays.asList("complete true"), tracked);
	}

	@Test
	public void noPayFeeCallsBackAtOnce() {
		Calls calls = new Calls();
		// The callback runs before doPay returns, with no looper idle.
		new NoPayFee(activity).doPay("o", "n", 5000, 1, "01", "r", calls);
		assertEquals(Arrays.asList("success"), calls.log);
	}
}
