package com.leo.car.cmbjwx.main;

import android.os.Bundle;
import android.os.Message;

import com.leo.car.cmbjwx.core.LoadingTask;
import com.leo.car.cmbjwx.core.SceneFactory;
import com.leo.car.cmbjwx.core.SceneTransition;
import com.leo.car.cmbjwx.report.Report;
import com.leo.car.cmbjwx.settings.ConfigLoader;
import com.leo.car.cmbjwx.settings.EngineSettings;
import com.leo.car.cmbjwx.thridparty.Fee;
import com.telmevex.woo3d.activity.GameActivity;
import com.telmevex.woo3d.audio.AudioPlayer;
import com.telmevex.woo3d.audio.SoundPlayer;
import com.telmevex.woo3d.components.ContextInitializer;
import com.telmevex.woo3d.components.Lifecycle;
import com.telmevex.woo3d.components.SceneComponent;
import com.telmevex.woo3d.config.EventDispatcher;
import com.telmevex.woo3d.util.Logger;

/**
 * The launcher: the race game with its loading view, first scene and HUD.
 */
public class RaceActivity extends GameActivity {
	/**
	 * Static; GameHud compares against it to add its view only once per activity.
	 */
	public static RaceActivity instance;

	private SceneTransition transition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before the game is created: the loading view and the game's callback use it.
		instance = this;
		// Uses the application context, so the audio singletons do not hold this activity.
		AudioPlayer.createSingleton(getApplicationContext());
		SoundPlayer.createSingleton(getApplicationContext());
		Report.init();
		Fee.createSingleton(this);
		Fee.getInstance().setContext(this);
		ConfigLoader.load(this);

		// Runs after the set-up above, so the game is created with the config already loaded.
		super.onCreate(savedInstanceState);
		registerStarter();
	}

	@Override
	public void onGameReady() {
		// First frame drawn: close the loading view, show the HUD.
		transition.start();
	}

	/**
	 * The callback is null, so nothing runs before the resources are freed.
	 */
	@Override
	protected void onBeforeFinish() {
		// Frees the renderer's world, frame buffer and caches on the GL thread.
		getGameHost().getContext().getGameController().destroyInMainThread(null);
	}

	/**
	 * Only logs the message code.
	 */
	@Override
	protected void onGameMessage(Message msg) {
		Logger.log("game message: " + msg.what);
	}

	@Override
	protected EventDispatcher createConfig() {
		return new EngineSettings(this);
	}

	@Override
	protected String getGameName() {
		return "race";
	}

	@Override
	protected ContextInitializer createLoader() {
		return new LoadingTask();
	}

	@Override
	protected SceneComponent createSceneFactory() {
		return new SceneFactory();
	}

	/**
	 * transition is assigned only here, so onGameReady needs this to have run first; otherwise
	 * transition is null.
	 */
	@Override
	protected Lifecycle createSwitchViewListener() {
		transition = new SceneTransition();
		return transition;
	}
}
