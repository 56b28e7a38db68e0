/*
 * Abstract hooks for tracking named events: beginning one, finishing, completing or cancelling it,
 * and asking whether one is pending. PendingSession is the implementation that Report installs.
 */
package com.leo.car.cmbjwx.report;

public abstract class ReportSession {
	public abstract void trackEvent(String event);
	public abstract void beginEvent(String event);
	public abstract void completeEvent(String event, String value);
	public abstract boolean hasPending();
	public abstract void cancelEvent(String event);
	public abstract void submitPending();
	public abstract void finishEvent(String value);
}
