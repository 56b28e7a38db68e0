package com.telmevex.woo3d.components;

import com.telmevex.woo3d.context.GameController;
import com.telmevex.woo3d.util.Logger;

/**
 * Resumes the renderer under the GameController.class lock. resumeGame notifies waiters when it
 * leaves the paused state, and this task also notifies when the scene host reports no surface.
 */
class ResumeTask implements Runnable {
    final GameRenderer renderer;

    ResumeTask(GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        synchronized (GameController.class) {
            // Do resume.
            renderer.resumeGame();

            if(!renderer.context.getSceneHost().isSurfaceReady()) {
                // Let go of the main thread.
                Logger.log("GLThread: lose surface, notifyAll");
                GameController.class.notifyAll();
            }
        }
    }
}
