package com.telmevex.woo3d.util;

/**
 * Render hook set on the sky object: when the renderer lets go of the sky, the sky's own world
 * goes with it.
 */
class SkyRenderTask implements Runnable {
    final SkyManager manager;

    SkyRenderTask(SkyManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Logged before dispose, so the line appears even if dispose throws.
        Logger.log("dispose sky");
        manager.dispose();
    }
}
