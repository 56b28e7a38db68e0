/*
 * Runs on the GL thread to tear a renderer down: it calls the optional callback, releases the
 * renderer's resources, marks it destroyed, then wakes the main thread blocked in
 * destroyInMainThread.
 */
package com.telmevex.woo3d.components;

import com.telmevex.woo3d.context.DestroyCallback;
import com.telmevex.woo3d.util.Logger;

class DestroyTask implements Runnable {
    final GameRenderer renderer;
    private final DestroyCallback callback;

    DestroyTask(GameRenderer renderer, final DestroyCallback callback) {
        this.renderer = renderer;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.log("--------------------------------------------");
        Logger.log("destroy in GL thread");

        if (callback != null) callback.onDestroy();
        renderer.destroyResources();
        // The flag is set before notifying, so the waiting loop in destroyInMainThread sees it
        // true and exits.
        renderer.destroyed = true;

        // Wake up the main UI thread.
        Logger.log("norify the waiting MainThread of destroyInMainThread()");

        synchronized (renderer) {
            renderer.notifyAll();
        }
    }
}
