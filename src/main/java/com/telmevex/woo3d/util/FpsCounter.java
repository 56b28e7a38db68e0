/*
 * Counts frames in one-second windows: tick runs once per frame and, once at least 1000 ms have
 * passed since lastTime, publishes the finished window's count as fps; draw shows it via the
 * TextDrawer singleton, which must already exist.
 */
package com.telmevex.woo3d.util;

import com.threed.jpct.FrameBuffer;
import com.telmevex.woo3d.config.GameConfig;

public class FpsCounter {
    private int fps, frameCount;
    private long lastTime;

    public void reset() {
        lastTime = System.currentTimeMillis();
    }

    public void draw(final FrameBuffer frameBuffer) {
        TextDrawer.getInstance().drawText("FPS: " + fps,
                frameBuffer.d() / 2, frameBuffer.e() - 5, 255,
                GameConfig.clearColor);
    }

    public void tick() {
        if (System.currentTimeMillis() - lastTime >= 1000) {
            fps = frameCount;
            frameCount = 0;
            lastTime = System.currentTimeMillis();
        }
        // Counted after any rollover, so the frame that closes a window starts the next one at 1.
        frameCount++;
    }
}
