/*
 * Static registry that builds, looks up and discards named game hosts. createGame clears the
 * registry and texture state, rejects a name already present, and routes the Android handler into
 * global state. It then initialises caches and the display singleton, wires a fresh GameContext to
 * the supplied component and dispatcher, and stores the resulting GameTouchHandler under the name.
 * getGame returns the component of a registered host, and destroyGame removes the name and resets
 * global state. All state is static and shared by every caller in the process.
 */
package com.telmevex.woo3d.activity;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.View;

import com.threed.jpct.World;
import com.threed.jpct.TextureManager;
import com.telmevex.woo3d.loader.Caches;
import com.telmevex.woo3d.components.GameComponent;
import com.telmevex.woo3d.components.GameView;
import com.telmevex.woo3d.components.MessageTarget;
import com.telmevex.woo3d.config.EventDispatcher;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.platform.Display;
import com.telmevex.woo3d.scene.GameTouchHandler;
import com.telmevex.woo3d.util.Debug;
import com.telmevex.woo3d.util.GlobalState;
import com.telmevex.woo3d.util.TouchData;
import com.telmevex.woo3d.util.WindowController;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏Game3D的工厂，用来创建和销毁Game3D。
 */
public final class GameManager {
	
	/**
	 * Raw map from game name to GameHost; the capacity of 24 is only an initial sizing hint.
	 */
	private static Map games = new HashMap(24);
	
	private static GameHost createGameHost(Context context, EventDispatcher dispatcher, GameComponent behaviour,
			View input) {
		GameContext gameContext = new GameContext();
		configureGame(context, gameContext, dispatcher, behaviour, input);

		// The returned host is a GameTouchHandler wrapping the configured context and component.
		return new GameTouchHandler(gameContext, behaviour);
	}
	
	/**
	 * 创建 Game3D
	 * @param gameName 本 Game3D 的命名。
	 * @param context 上下文句柄。
	 * @param handler 处理句柄。
	 * @param eventDispatcher 事件派发器。
	 * @param gameComponent 游戏组件。
	 * @param inputView 允许输入的视图，如果为 null 则游戏对整个 GLSurfaceView 都起作用。
	 */
	public static GameHost createGame(
			String gameName,
			Context context, Handler handler,
			EventDispatcher eventDispatcher, GameComponent gameComponent, 
			View inputView) {
		// Clears every registered game and calls the texture manager's c member, so after
		// createGame returns exactly one game is registered.
		reset();
		
		if (games.containsKey(gameName)) {
			throw new RuntimeException("错误：已经有同名的Game3D了: " + gameName);
		}
		initHandler(handler);
		
		Caches.init(context);
		Display.createSingleton(context);
		
		GameHost gameHost = createGameHost(context, eventDispatcher, gameComponent, inputView);
		games.put(gameName, gameHost);
		
		return gameHost;
	}
	
	private static void reset() {
		games.clear();
		TextureManager.getInstance().c(); // 清理资源
	}
	
	private static void configureGame(Context context, 
			GameContext gameContext, 
			EventDispatcher eventDispatcher, 
			GameComponent gameComponent, 
			View inputView) {
		// The dispatcher is applied to the Android context before it is stored and later passed to
		// the component's onInput.
		eventDispatcher.apply(context);
		gameContext.setEventDispatcher(eventDispatcher);

		gameContext.setContext(context);
		gameContext.setTouchData(new TouchData());
		gameContext.setWorld(new World());
		
		// tick, onContextReady and onInput run in that order, only after the context already holds
		// the dispatcher, Android context, touch data and a new World.
		gameComponent.tick();
		gameComponent.onContextReady(gameContext);
		gameComponent.onInput(eventDispatcher);

		// setRenderer must precede setRenderMode on a GLSurfaceView; RENDERMODE_WHEN_DIRTY then
		// draws only when a render is requested.
		gameComponent.getView().setRenderer(gameComponent.getRenderer());			
		gameComponent.getView().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		// GLSurfaceView.RENDERMODE_WHEN_DIRTY: 仅在请求渲染时才渲染

		gameContext.setSceneHost((GameView) gameComponent.getView());
		gameContext.setSceneManager(gameComponent.getSceneManager());
		// The renderer also serves as the game controller that GameActivity uses to pause and
		// resume.
		gameContext.setGameController(gameComponent.getRenderer());

		// 有独立的输入区域
		if (inputView != null) {
			// Touches come from inputView when one is given, otherwise from the whole game surface
			// view.
			gameContext.setWindowController(new WindowController(inputView, context, eventDispatcher));
		} else {
			gameContext.setWindowController(new WindowController(gameComponent.getView(), context, eventDispatcher));
		}
		// The dispatcher's touch handler is attached last, once the window controller exists.
		gameContext.getWindowController().onTouch(eventDispatcher.getTouchHandler());
	}
	
	private static void initHandler(Handler handler) {
		// 设置事件接收通道
		GlobalState.init(handler);
	}
	
	/**
	 * 销毁Game3D。
	 */
	public static void destroyGame(String gameName) {
		games.remove(gameName);
		
		// Global state is reset even when the name was not registered.
		GlobalState.reset();
	}
	
	/**
	 * 取得Game3D。
	 */
	public static MessageTarget getGame(String gameName) {
		// The name must be registered; the host's component is returned, not the host itself.
		Debug.assertTrue(games.containsKey(gameName));
		
		return ((GameHost) games.get(gameName)).getComponent();
	}
}
