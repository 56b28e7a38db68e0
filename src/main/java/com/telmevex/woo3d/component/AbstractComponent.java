/*
 * Base class for game components: it holds a GameContext and an enabled flag, and gives empty
 * onEvent, onPause, onResume and update hooks for subclasses to override. The constructor stores
 * the context and enables the component; onContextReady replaces the context and
 * releaseGameContext clears it, after which getGameContext returns null.
 */
package com.telmevex.woo3d.component;

import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.context.GameContextAware;

public abstract class AbstractComponent implements GameContextAware {
	private GameContext gameContext;

	private boolean enabled;

	public AbstractComponent(final GameContext gameContext) {
		this.gameContext = gameContext;
		enable();
	}

	public void onEvent(final int eventType, final Object[] params) {
		// default do nothing
	}

	@Override
	public final void onContextReady(final GameContext gameContext) {
		this.gameContext = gameContext;
	}

	public void releaseGameContext() {
		gameContext = null;
	}

	public void onPause() {
		// default do nothing
	}

	public void onResume() {
		// default do nothing
	}

	public void update(long ticks) {
		// default do nothing
	}

	public final GameContext getGameContext() {
		return gameContext;
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
