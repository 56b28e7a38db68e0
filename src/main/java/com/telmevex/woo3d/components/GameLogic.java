/*
 * Hooks the renderer calls on the GL thread. onCreate runs each time a frame buffer is built, and
 * onUpdate gets the elapsed milliseconds, which are at least 1. onFrameStart and draw run for each
 * rendered frame.
 */
package com.telmevex.woo3d.components;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;
import com.telmevex.woo3d.context.GameContextAware;

/**
 * 游戏逻辑唯一hook。
 * <p/>
 * <ul>
 * <li>游戏逻辑注入前onContextReady，自动传入GameContext</li>
 * <li>游戏逻辑注入后onCreate，能开始使用各种底层功能</li>
 * </ul>
 */
public interface GameLogic extends GameContextAware {
    void onCreate();

    void onFrameStart();

    void draw(World world, FrameBuffer buffer);

    void onUpdate(long delta);

    void onResize(int width, int height);

    void onPause();

    void onResume();
}
