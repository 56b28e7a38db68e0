/*
 * Plain holder for one message: an id string, an integer type meant to match MSG_TYPE_URL (1) or
 * MSG_TYPE_TEXT (2), and a data string, each set independently.
 */
package com.android.synergism;

public class BaseMsg {
	public static final int MSG_TYPE_URL = 1;
	public static final int MSG_TYPE_TEXT = 2;
	private String mMsgId;
	private int mMsgType;
	private String mMsgData;

	public String getMsgId() {
		return mMsgId;
	}

	public void setMsgId(String msgId) {
		this.mMsgId = msgId;
	}

	public int getMsgType() {
		return mMsgType;
	}

	public void setMsgType(int msgType) {
		this.mMsgType = msgType;
	}

	public String getMsgData() {
		return mMsgData;
	}

	public void setMsgData(String msgData) {
		this.mMsgData = msgData;
	}
}
