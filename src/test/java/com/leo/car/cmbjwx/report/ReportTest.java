/*
 * Checks Report setup, order ids, PendingSession and LevelCalculator, all through static state.
 * Each test puts back the static fields it changes, such as report type, mode and view flags, so
 * later tests start from the defaults.
 */
package com.leo.car.cmbjwx.report;

import static org.junit.Assert.*;

import org.junit.Test;

import com.leo.car.cmbjwx.config.GameConfig;
import com.leo.car.cmbjwx.report.Report.ReportSdkType;
import com.leo.car.cmbjwx.view2d.model.ViewConstants;
import com.leo.car.cmbjwx.view2d.record.ViewFlags;

public class ReportTest {
	@Test
	public void initMakesTheTalkingGameTrackersOnceAndThrowsForOtherSdks() {
		// Any type other than TALKING_GAME should make init throw; the finally restores the type
		// even when fail() throws.
		GameConfig.reportType = ReportSdkType.YOU_MENG;
		try {
			Report.init();
			fail();
		} catch (RuntimeException expected) {
		} finally {
			GameConfig.reportType = ReportSdkType.TALKING_GAME;
		}
		Report.init();
		OrderTracker orders = Report.orderTracker;
		assertTrue(orders instanceof LoggingOrderTracker);
		assertTrue(Report.itemTracker instanceof ItemLogger);
		assertTrue(Report.sessionTracker instanceof PendingSession);
		assertNotNull(Report.activityTracker);
		assertNotNull(Report.reporter);
		assertNotNull(Report.paymentTracker);
		Report.init();
		// A second init keeps the trackers it already made.
		assertSame(orders, Report.orderTracker);
	}

	@Test
	public void orderIdIsAppIdDateAndPayId() {
		BaseReport.appId = "cmbjwx";
		// The id is appId, a date-time made of digits and the pay id, joined by '#'.
		assertTrue(OrderTracker.buildOrderId("03").matches("cmbjwx#\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d#03"));
	}

	@Test
	public void pendingSessionHoldsOneEventUntilFinishedCancelledOrSubmitted() {
		PendingSession session = new PendingSession();
		assertFalse(session.hasPending());
		session.beginEvent("race");
		assertTrue(session.hasPending());
		session.finishEvent("win");
		assertFalse(session.hasPending());
		// Each of finishEvent, cancelEvent and submitPending clears the single event that
		// beginEvent left pending.
		session.beginEvent("race");
		session.cancelEvent("race");
		assertFalse(session.hasPending());
		session.beginEvent("race");
		session.submitPending();
		assertFalse(session.hasPending());
	}

	@Test
	public void speedLevelPerModeAndFlag() {
		// Levels for modes 0 to 3; setting enabled at the mode's index adds one, so mode 2 gives
		// 3, or 4 with enabled[2] set.
		int[] levels = { 1, 5, 3, 7 };
		for (int mode = 0; mode < 4; mode++) {
			ViewConstants.mode = mode;
			assertEquals(levels[mode], LevelCalculator.getSpeedLevel());
			ViewFlags.enabled[mode] = true;
			assertEquals(levels[mode] + 1, LevelCalculator.getSpeedLevel());
			// Cleared so that the next mode starts with no flag set.
			ViewFlags.enabled[mode] = false;
		}
		ViewConstants.mode = 0;
	}

	@Test
	public void difficultyIsTheLevelOfTheLastSetFlag() {
		assertEquals(1, LevelCalculator.getDifficulty());
		// Each flag set alone gives one level, 2 up to 8, in this order: enabled[0], active[2],
		// enabled[2], active[1], enabled[1], active[3], enabled[3].
		difficulty(ViewFlags.enabled, 0, 2);
		difficulty(ViewFlags.active, 2, 3);
		difficulty(ViewFlags.enabled, 2, 4);
		difficulty(ViewFlags.active, 1, 5);
		difficulty(ViewFlags.enabled, 1, 6);
		difficulty(ViewFlags.active, 3, 7);
		difficulty(ViewFlags.enabled, 3, 8);
		ViewFlags.enabled[1] = true;
		ViewFlags.active[3] = true;
		// With enabled[1] (6) and active[3] (7) both set, the result is 7, the later flag in that
		// order.
		assertEquals(7, LevelCalculator.getDifficulty());
		ViewFlags.enabled[1] = false;
		ViewFlags.active[3] = false;
	}

	private static void difficulty(boolean[] flags, int index, int level) {
		flags[index] = true;
		try {
			assertEquals(level, LevelCalculator.getDifficulty());
		} finally {
			// Cleared in finally, so a failed assertion cannot leave the flag set for the next
			// check.
			flags[index] = false;
		}
	}
}
