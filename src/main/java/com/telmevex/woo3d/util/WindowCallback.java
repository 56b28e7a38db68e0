package com.telmevex.woo3d.util;

/**
 * Told on the UI thread once a new layout has been applied to the game window.
 */
public interface WindowCallback {
    /**
     * Runs on the UI thread, so it may touch views directly.
     */
    void onLayoutUpdated();
}
