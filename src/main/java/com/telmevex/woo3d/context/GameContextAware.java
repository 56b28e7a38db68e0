package com.telmevex.woo3d.context;

/**
 * 游戏上下文
 */
public interface GameContextAware {

    /**
     * Method onContextReady.
     *
     * @param gameContext GameContext
     */
    public void onContextReady(GameContext gameContext);
}
