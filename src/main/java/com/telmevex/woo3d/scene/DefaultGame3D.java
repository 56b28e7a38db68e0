/*
 * Ties a game component to a single DefaultSceneManager, built from the given scene factory and
 * switch-view listener, and to the loader passed in. That one manager is returned as scene
 * manager, game logic and touch listener. Frame updates, touches and scene messages therefore all
 * act on the same scene state.
 */
package com.telmevex.woo3d.scene;

import com.telmevex.woo3d.components.ContextInitializer;
import com.telmevex.woo3d.components.GameComponent;
import com.telmevex.woo3d.components.GameLogic;
import com.telmevex.woo3d.components.Lifecycle;
import com.telmevex.woo3d.components.SceneComponent;
import com.telmevex.woo3d.components.SceneManager;
import com.telmevex.woo3d.components.TouchListener;

/**
 * 游戏场景
 *
 */
public class DefaultGame3D extends GameComponent {

	private DefaultSceneManager sceneManager;

	private ContextInitializer loader;

	/**
	 * constructor
	 *
	 * @param loader loader
	 * @param sceneFactory scene factory
	 * @param switchViewListener switch view listener
	 */
	public DefaultGame3D(ContextInitializer loader, SceneComponent sceneFactory,
			Lifecycle switchViewListener) {
		super();
		// The manager is built once here and backs all three getters below, so replacing it
		// changes all three roles together.
		this.sceneManager = new DefaultSceneManager(sceneFactory, switchViewListener);
		this.loader = loader;
	}

    @Override
    public void tick() {
        // ignore
    }

	/* (non-Javadoc)
	 * @see com.telmevex.woo3d.components.GameComponent#getLoader()
	 */
	@Override
	public ContextInitializer getLoader() {
		// May be null; GameTouchHandler.addUpdateListener then calls the callback's onComplete at
		// once instead of loading.
		return loader;
	}

	/* (non-Javadoc)
	 * @see com.telmevex.woo3d.components.GameComponent#getSceneManager()
	 */
	@Override
	public SceneManager getSceneManager() {
		return sceneManager;
	}

	/* (non-Javadoc)
	 * @see com.telmevex.woo3d.components.GameComponent#getGameLogic()
	 */
	@Override
	public GameLogic getGameLogic() {
		return sceneManager;
	}

	/* (non-Javadoc)
	 * @see com.telmevex.woo3d.components.GameComponent#getTouchListener()
	 */
	@Override
	public TouchListener getTouchListener() {
		return sceneManager;
	}


}
