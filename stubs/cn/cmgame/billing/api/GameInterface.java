// Stand-in for China Mobile's cmgame billing SDK (GameInterface and its IPayCallback). It charges
// nothing: every billing answers unpaid (result 2) unless a test's own call to setTestPaid(true)
// makes it answer paid (result 1).
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object extra);
	}

	private static Activity app;
	private static boolean testPaid;

	public static void initializeApp(Activity activity) {
		app = activity;
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		if (app == null) {
			throw new IllegalStateException("initializeApp was not called");
		}
		callback.onResult(testPaid ? 1 : 2, billingIndex, null);
	}

	/** For tests only. */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}
}
