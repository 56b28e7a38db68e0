/*
 * Drains cached usage records on a worker, sending each by its first three characters (act, evn or
 * err) to the matching UsageAgent report, then sends a launch report if shouldSend allows. With
 * reportPolicy 2 it first sleeps for reportDelay.
 */
package com.talmetec;

import android.content.Context;

final class CommandRunner implements Runnable {
	private Context context;

	CommandRunner(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		if (UsageAgent.reportPolicy == 2) {
			try {
				Thread.sleep(UsageAgent.reportDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		boolean next = true;
		String record;
		do {
			record = UsageAgent.nextCachedRecord(this.context);
			// The loop ends on an empty record or once a report returns false; a record with any
			// other prefix gets no report, and the next one is fetched.
			if ((!record.equals("")) && (next)) {
				if (record.substring(0, 3).equals("act")) {
					next = UsageAgent.reportActivity(this.context, record);
				} else if (record.substring(0, 3).equals("evn")) {
					next = UsageAgent.reportEvent(this.context, record, null);
				} else if (record.substring(0, 3).equals("err"))
					next = UsageAgent.reportError(this.context, record);

				if (next) {
					try {
						Thread.sleep(0L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				break;
			}

		}while(true);

		if (UsageAgent.shouldSend(this.context, 1))
			UsageAgent.reportLaunch(this.context);
	}
}
