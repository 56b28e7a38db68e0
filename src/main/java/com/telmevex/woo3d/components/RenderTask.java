/*
 * Pushes a pending render to the view while holding the GameController.class lock. When the scene
 * host reports no surface, it also notifies threads waiting on that lock, so a main thread blocked
 * in a pause or resume call gets released.
 */
package com.telmevex.woo3d.components;

import com.telmevex.woo3d.context.GameController;
import com.telmevex.woo3d.util.Logger;

class RenderTask implements Runnable {
    final GameRenderer renderer;

    RenderTask(GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        synchronized (GameController.class) {
            // Do render.
            renderer.renderIfRequested();

            if(!renderer.context.getSceneHost().isSurfaceReady()) {
                // Let go of the main thread.
                Logger.log("GLThread: lose surface, notifyAll");
                GameController.class.notifyAll();
            }
        }
    }
}
