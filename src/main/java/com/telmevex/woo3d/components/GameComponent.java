/*
 * Abstract root that wires a game's parts together. Subclasses supply the loader, scene manager,
 * logic and touch listener, while the renderer, view and message target are built lazily on first
 * access. onContextReady stores the context first and then hands it to the touch listener, logic,
 * scene manager and renderer in that order. Because getRenderer builds the view, and the view
 * reads the context, neither getter may be used before onContextReady.
 */
package com.telmevex.woo3d.components;

import android.opengl.GLSurfaceView;

import com.telmevex.woo3d.config.EventDispatcher;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.context.GameContextAware;
import com.telmevex.woo3d.scene.SceneManagerAdapter;

/**
 * 游戏组件主类。
 */
public abstract class GameComponent implements GameContextAware {
    private MessageTarget target;
    private GameRenderer renderer = null;
    private GameContext context = null;
    private GLSurfaceView view = null;

    public final MessageTarget getTarget() {
        if(target == null){
            // The subclass's scene manager is wrapped once, and later calls reuse the same
            // adapter.
            target = new SceneManagerAdapter(getSceneManager());
        }
        return target;
    }

    public final void onInput(final EventDispatcher dispatcher) {
        // The dispatcher's game callback becomes the renderer's one-shot first-frame listener.
        getRenderer().setFirstFrameListener(dispatcher.getGameCallback());
    }

    /**
     * Called when the context is ready.
     * 相当于各个成员的构造函数。
     * 各个黑盒之间的互相引用，都在此确定下来。
     */
    @Override
    public final void onContextReady(GameContext context) {
    	this.context = context;
    	
        getTouchListener().onContextReady(getContext());
        getGameLogic().onContextReady(getContext());
        getSceneManager().onContextReady(getContext());
        getRenderer().onContextReady(getContext());
    }
    
    public GameContext getContext() {
		return context;
	}
    
	public final GameRenderer getRenderer() {
		if (renderer == null) {
			renderer = new GameRenderer(getView(), getGameLogic());
		}
		return renderer;
	}

	/**
	 * 场景加载组件
	 */
	public abstract ContextInitializer getLoader();

	/**
	 * 场景调度组件
	 */
	public abstract SceneManager getSceneManager();
	
	/**
	 * 游戏逻辑组件
	 */
	public abstract GameLogic getGameLogic();
	
	/**
	 * 输入事件派发组件
	 */
	public abstract TouchListener getTouchListener();
	
	public final GLSurfaceView getView() {
		if (view == null) {
			view = new GameView(getContext().getContext());
		}
		return view;
	}

	public abstract void tick();
}
