package com.telmevex.woo3d.message;

/**
 * Message queue interface
 */
public interface SceneQueue {
	
	/**
	 * Codes come from the sender; ArrayMessageQueue throws when empty, while DefaultSceneQueue
	 * returns -1.
	 */
	public abstract int getWhat();
	
	public abstract void send(int what, Object arg);
	
	public abstract void send(int what, Object[] args);
	
	public abstract Object[] getObjects();
	
	/**
	 * Drops the head message; getWhat and getObjects only read it and never consume it.
	 */
	public abstract void remove();
	
	public abstract boolean hasMessages();
}
