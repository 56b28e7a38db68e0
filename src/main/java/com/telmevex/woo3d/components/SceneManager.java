/*
 * Scene container; GameRenderer asks it to destroy the current scene during teardown, and it also
 * takes messages and restarts.
 */
package com.telmevex.woo3d.components;

import com.telmevex.woo3d.context.GameContextAware;

/**
 * 场景容器角色。
 */
public interface SceneManager extends GameContextAware {

    void destroyCurrentScene();

    void sendMessage(int message, Object object);

    void sendMessage(int message, Object[] objects);

    void restartCurrentScene();
}
