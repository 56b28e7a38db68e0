package com.android.synergism;

import android.content.Context;

import java.util.Set;

/**
 * Entry points of the push client. Every call takes a Context supplied by the caller.
 */
public interface IMain {
	public abstract void uninit(Context context);

	public abstract void init(Context context);

	public abstract void enablePush(Context context,
			Boolean enabled);

	public abstract void setMsgListener(Context context,
			BaseMsgListener listener);

	public abstract void setMaxNotificationNumber(Context context,
			int maxNumber);

	/**
	 * Pushes are limited to the given week days, in a window that starts at startHour and lasts
	 * hourCount hours.
	 */
	public abstract void setPushTime(Context context,
			Set<Integer> weekDays, int startHour, int hourCount);

	public abstract void enableDebugMode(Context context,
			Boolean enabled);

	public abstract String getClientId(Context context);

	public abstract String getSdkVersion(Context context);

	public abstract void bindPhoneNum(Context context);

	public abstract String getPhoneNum(Context context);
}
