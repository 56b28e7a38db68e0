package com.telmevex.woo3d.message;

import android.util.Log;

/**
 * Default message queue implementation.
 * It is single message queue, so it will not handle the
 * second message while there is message is pending currently.
 */
final public class DefaultSceneQueue implements SceneQueue {
	// current message: param arg 
	private Object[] payload;
	// current message: what
	private int what = -1;

	/** Check if there is message is pending */
	private boolean hasPending() {
		// -1 marks the empty slot, so sending what = -1 leaves the queue looking empty.
		return what != -1;
	}

	public int getWhat() {
		return what;
	}

	final public void send(int what, Object arg) {
		send(what, new Object[] { arg });
	}

	final public void send(int what, Object[] args) {
		// A second message is dropped, not queued, until remove() clears the current one.
		if (hasPending()) {
			Log.d("ani3","handlding msg: " + this.what + ", ignore msg: " + what);
		} else {
			Log.d("ani3","send msg: " + what);
			this.what = what;
			payload = args;
		}
	}

	public Object[] getObjects() {
		return payload;
	}

	public void remove() {
		what = -1;
		payload = null;
	}

	public boolean hasMessages() {
		return what != -1;
	}
}
