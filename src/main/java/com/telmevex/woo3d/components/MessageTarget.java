/*
 * Receives scene restarts and integer-coded messages carrying one object or an array.
 */
package com.telmevex.woo3d.components;

/**
 * 由各个与消息通信的类实现
 *
 */
public interface MessageTarget {
    void restartScene();

    void sendMessage(int message, Object object);

    void sendMessage(int message, Object[] objects);
}
