/*
 * Base Android activity that hosts one named 3D game. onCreate may make the window fullscreen,
 * then creates a main-thread message handler. It then asks GameManager to build the game from the
 * loader, scene factory and view-switch listener that subclasses supply, and registers itself as
 * the game's callback. Messages posted through the handler reach onGameMessage, and the game
 * surface is added to the screen by setGameView once GameStarter's onComplete runs. onPause and
 * onResume pause or resume the game, and finish destroys it by name and drops the reference, after
 * which the lifecycle hooks skip it.
 */
package com.telmevex.woo3d.activity;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telmevex.woo3d.R;
import com.telmevex.woo3d.components.ContextInitializer;
import com.telmevex.woo3d.components.Lifecycle;
import com.telmevex.woo3d.components.SceneComponent;
import com.telmevex.woo3d.config.EventDispatcher;
import com.telmevex.woo3d.context.GameController;
import com.telmevex.woo3d.scene.DefaultGame3D;
import com.telmevex.woo3d.util.Logger;

/**
 * 3D游戏的Activity。
 */
public abstract class GameActivity extends Activity implements GameCallback {

	private Handler handler;
	/**
	 * Package-private so GameStarter can read the surface view; null before onCreate and after
	 * finish.
	 */
	GameHost game;

	private void initGame() {
		// 创建事件系统
		handler = new MessageHandler(this);

		// The handler must exist before createGame, which hands it to the global event channel.
		DefaultGame3D component = new DefaultGame3D(createLoader(), createSceneFactory(), createSwitchViewListener());
		// A null input view means touches are taken from the whole surface view.
		game = GameManager.createGame(getGameName(), getApplicationContext(), handler, createConfig(), component, null);
	}

	private void setupWindow() {
		// no title, fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// keep screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onGameReady() {
	}

	protected final GameHost getGameHost() {
		return game;
	}

	/**
	 * 注册初始化完成回调，游戏初始化完毕之后显示游戏视图。
	 */
	protected final void registerStarter() {
		// Subclasses must call this after onCreate has built the game, since game is null until
		// then; without it the view is shown only if a subclass calls setGameView itself.
		game.addUpdateListener(new GameStarter(this));
	}

	/**
	 * 是否设置窗口属性为全屏方式
     */
	protected boolean shouldFullscreen() {
		// Returning false also skips the keep-screen-on flag, because both flags are set together
		// in setupWindow.
		return true;
	}

	/**
	 * 处理游戏发送过来的消息
     */
	protected abstract void onGameMessage(Message msg);

	/**
	 * 设置游戏的视图
     */
	protected void setGameView(GLSurfaceView view) {
		// view 可见
		setContentView(R.layout.woo3d_framework_game_activity);

		// 添加game view至主屏幕
		ViewGroup main = (ViewGroup) findViewById(R.id.woo3d_main);
		main.addView(view);
	}

	/**
	 * 创建事件配置。
	 */
	protected abstract EventDispatcher createConfig();

	/**
	 * 取得该游戏的名称，用来作为该游戏的标识。每一个 Game3D 都要拥有一个唯一区分的名称。
	 * @return 游戏的名称。
	 */
	protected abstract String getGameName();

	/**
	 * 创建场景加载组件。
	 */
	protected abstract ContextInitializer createLoader();

	/**
	 * 创建游戏场景。
	 */
	protected abstract SceneComponent createSceneFactory();

	/**
	 * 创建场景切换视图的监听。
	 */
	protected abstract Lifecycle createSwitchViewListener();

	/**
	 * 释放对游戏的引用。Activity 子类应该覆盖该方法以实现资源的释放。
	 */
	protected void onBeforeFinish() {
		// NOP
	}

	/**
	 * 暂停游戏运行，可以重新运行。
	 */
	protected void pauseGame() {
		// Only a running game is paused, so a second onPause in a row does nothing.
		if (game.getState() == GameController.GameState.RUNNING) {
			game.getContext().getGameController().pause();
		}
	}

	/**
	 * 恢复游戏运行。
	 */
	protected void resumeGame() {
		if (game.getState() == GameController.GameState.PAUSE) {
			// Only a paused game is resumed; any other state is left as it is.
			game.getContext().getGameController().resumeInMainThread();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// create gui
		if (shouldFullscreen()) {
			setupWindow();
		}

		initGame();
		// Registered after initGame because game is null until createGame returns.
		game.setCallback(this); // 接收游戏事件通知
	}

	@Override
	protected void onDestroy() {
		Logger.log("game activity on destroy!");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// game is null after finish, so lifecycle callbacks that arrive later skip the game.
		if (game != null)
			pauseGame();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (game != null)
			resumeGame();
	}

	/**
	 * 退出 Activity
	 * 释放游戏占用的资源
     */
	@Override
	public final void finish() {
		if (game != null) {
			// Subclasses release their references before the game is removed from GameManager and
			// global state is reset.
			onBeforeFinish();

			// 游戏不会再使用了，取消对 Game3D 的引用，允许资源回收。
			GameManager.destroyGame(getGameName());
			game = null;
		}
		super.finish();
	}
}
