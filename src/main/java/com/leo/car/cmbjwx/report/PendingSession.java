/*
 * Session tracker that remembers at most one pending event name. beginEvent sets it, while
 * completeEvent, cancelEvent, submitPending and finishEvent each clear it, and nothing else is
 * recorded.
 */
package com.leo.car.cmbjwx.report;

import com.telmevex.woo3d.util.Debug;

public class PendingSession extends ReportSession {
	@Override
	public void submitPending() {
		Debug.assertNotNull(pendingEvent);
		// With nothing pending, this does nothing beyond the assertion.
		if (pendingEvent != null) {
			cancelEvent(pendingEvent);
		}
	}

	@Override
	public void trackEvent(String event) {
		
	}

	@Override
	public void completeEvent(String event, String value) {
		pendingEvent = null;
	}

	@Override
	public void beginEvent(String event) {
		// A second beginEvent replaces the earlier name without completing it.
		this.pendingEvent = event;
		trackEvent(event);
	}

	@Override
	public boolean hasPending() {
		return pendingEvent != null;
	}

	@Override
	public void cancelEvent(String event) {
		pendingEvent = null;
	}

	@Override
	public void finishEvent(String value) {
		Debug.assertNotNull(pendingEvent);
		if (pendingEvent != null) {
			completeEvent(pendingEvent, value);
		}
	}

	/**
	 * A null value means no event is pending, and hasPending tests exactly this.
	 */
	private String pendingEvent = null;
}
