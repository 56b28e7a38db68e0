/*
 * Queued task that pauses the renderer without notifying any waiting thread.
 */
package com.telmevex.woo3d.components;

class PauseTask implements Runnable {
    final GameRenderer renderer;

    PauseTask(GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.pauseGame();
    }
}
