/*
 * Static registry of the analytics trackers. The first init call picks implementations by
 * GameConfig.reportType: TALKING_GAME installs logging and no-op trackers, and any other type
 * throws. Until init succeeds every tracker field is null, so Fee and CooeePayNotify need it to
 * have run first.
 */
package com.leo.car.cmbjwx.report;

import com.leo.car.cmbjwx.config.GameConfig;

public final class Report {
	public static ActivityTracker activityTracker;
	public static BaseReport reporter;
	public static OrderTracker orderTracker;
	public static ItemTracker itemTracker;
	public static ReportSession sessionTracker;
	public static PaymentTracker paymentTracker;
	
		
	public static enum ReportSdkType {
		YOU_MENG, TALKING_GAME;
	}
	
	public static void init() {
		if(!initialized) {
			// initialized is set only after initSdk returns, so a throwing report type leaves it
			// false and a later init call tries again.
			initSdk();
			initialized = true;
		}
	}

	private static void initSdk() {
		switch(GameConfig.reportType) {
		case TALKING_GAME:
			createTrackers();
			break;
		default:
			throw new RuntimeException("错误的数据分析SDK类型: " + GameConfig.reportType);
		}
	}

	private static void createTrackers() {
		activityTracker = new NullActivityTracker();
		reporter = new EmptyReport();
		orderTracker = new LoggingOrderTracker();
		itemTracker = new ItemLogger();
		sessionTracker = new PendingSession();
		paymentTracker = new NullPaymentTracker();
	}
	
	private static boolean initialized;
}
