/*
 * Base for scene factories: it builds Scenes from integer ids and keeps the GameContext passed to
 * onContextReady. That method is final, so subclasses cannot change how the context is stored.
 */
package com.telmevex.woo3d.components;

import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.context.GameContextAware;
import com.telmevex.woo3d.scene2.Scene;

public abstract class SceneComponent implements GameContextAware {
    private GameContext gameContext;

    public final GameContext getGameContext() {
        return gameContext;
    }

    public abstract Scene createScene(int sceneId);

    @Override
    public final void onContextReady(GameContext context) {
        this.gameContext = context;
    }
}
