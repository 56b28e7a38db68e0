/*
 * Queue contract: send a what code with arguments, read the head, then remove it.
 */
package com.telmevex.woo3d.message;

/**
 * Message queue interface
 */
public interface SceneQueue {
	
	int getWhat();
	
	void send(int what, Object arg);
	
	void send(int what, Object[] args);
	
	Object[] getObjects();
	
	void remove();
	
	boolean hasMessages();
}
