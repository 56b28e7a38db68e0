/*
 * Bounded FIFO SceneQueue holding up to 32 android Message objects, with what set and the argument
 * array in obj. Readers peek at the head with getWhat and getObjects, then call remove to advance.
 */
package com.telmevex.woo3d.message;

import android.os.Message;

import com.telmevex.woo3d.util.Logger;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Message queue implementation using ArrayBlockingQueue
 */
public class ArrayMessageQueue implements SceneQueue {
	private final int capacity = 32;
	private Queue queue = new ArrayBlockingQueue(capacity);

	private void checkNotEmpty() {
		if (queue.isEmpty()) {
			Logger.log("empty message queue");
			throw new RuntimeException("Try get messages from empty message queue");
		}
	}

	public int getWhat() {
		checkNotEmpty();
		return ((Message) queue.peek()).what;
	}

	/**
	 * A single argument is wrapped in a one-element array so every stored payload is an Object[].
	 */
	public void send(int what, Object arg) {
		send(what, new Object[] { arg });
	}

	public void send(int what, Object[] args) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = args;
		// offer does not block: with 32 messages pending, the new one is dropped and only logged.
		if (!queue.offer(msg)) {
			Logger.log("message queue is full!");
		} else
			Logger.log("add to message queue, msg num: " + queue.size());
	}

	public Object[] getObjects() {
		checkNotEmpty();
		return (Object[]) ((Message) queue.peek()).obj;
	}

	public void remove() {
		if (!queue.isEmpty()) {
			queue.poll();
		}
	}

	public boolean hasMessages() {
		return !queue.isEmpty();
	}
}
