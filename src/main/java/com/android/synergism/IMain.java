/*
 * Declares a Context-taking push messaging API: init and uninit, enabling push, a BaseMsgListener
 * for messages, notification limits, a time window of weekdays plus start hour and hour count, and
 * identity queries.
 */
package com.android.synergism;

import android.content.Context;

import java.util.Set;

public interface IMain {
	void uninit(Context context);

	void init(Context context);

	void enablePush(Context context,
			Boolean enabled);

	void setMsgListener(Context context,
			BaseMsgListener listener);

	void setMaxNotificationNumber(Context context,
			int maxNumber);

	void setPushTime(Context context,
			Set<Integer> weekDays, int startHour, int hourCount);

	void enableDebugMode(Context context,
			Boolean enabled);

	String getClientId(Context context);

	String getSdkVersion(Context context);

	void bindPhoneNum(Context context);

	String getPhoneNum(Context context);
}
