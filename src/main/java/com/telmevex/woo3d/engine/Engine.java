package com.telmevex.woo3d.engine;

/**
 * The engine instance GlobalState holds while a game exists.
 */
public final class Engine {
}
