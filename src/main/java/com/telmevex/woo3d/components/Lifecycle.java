/*
 * Base class declaring start and stop, both left to subclasses.
 */
package com.telmevex.woo3d.components;

public abstract class Lifecycle {
    public abstract void start();

    public abstract void stop();
}
