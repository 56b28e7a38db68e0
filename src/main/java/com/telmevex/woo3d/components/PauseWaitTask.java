/*
 * Pauses the renderer while holding the GameController.class lock, then wakes the main thread
 * blocked in pauseInMainThread.
 */
package com.telmevex.woo3d.components;

import com.telmevex.woo3d.context.GameController;

class PauseWaitTask implements Runnable {
    final GameRenderer renderer;

    PauseWaitTask(GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        synchronized (GameController.class) {
            renderer.pauseGame();
            GameController.class.notifyAll();
        }
    }
}
