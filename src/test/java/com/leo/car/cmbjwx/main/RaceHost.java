/*
 * Tests create the host, call startGl, wait with await and call stopGl before reading state the
 * renderer could still change. The volatile running and glError fields are the only link between
 * the renderer thread and the test thread. running ends the frame loop, and glError carries a
 * renderer failure into the next idleUntil step, which rethrows it. await gives up after 20
 * seconds of real time and reports every screen noted so far.
 */
package com.leo.car.cmbjwx.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.leo.car.cmbjwx.R;
import com.telmevex.woo3d.activity.GameHost;
import com.telmevex.woo3d.scene2.Scene;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part: launches RaceActivity, stands in for the GL thread, and idles the
 * main looper one task at a time, noting each change of what the screen shows in {@link #screens}.
 */
public final class RaceHost {
	/**
	 * The five HUD text ids, in the order screen() prints their values.
	 */
	private static final int[] HUD = { R.id.hud_lap, R.id.hud_lap_count, R.id.hud_rank, R.id.hud_speed,
			R.id.hud_bonus };

	public final ActivityController<RaceActivity> controller;
	public final RaceActivity activity;
	public final GameHost game;
	public final List<String> screens = new ArrayList<>();
	private final boolean print;
	private int toasts;
	/**
	 * Volatile: the test thread writes these fields and the renderer thread reads them, or the
	 * reverse.
	 */
	private volatile boolean running;
	private volatile Throwable glError;
	private Thread gl;

	public RaceHost(boolean print) {
		this.print = print;
		// The preload waits until the activity is up, so each of its progress steps can be seen.
		List<Runnable> loads = new ArrayList<>();
		// Each AsyncTask runnable submitted during setup goes into loads instead of running; the
		// reset right after setup stops the capturing.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		controller = Robolectric.buildActivity(RaceActivity.class).setup();
		activity = controller.get();
		ShadowPausedAsyncTask.reset();
		// Notes the screen after setup, before any preload step has run.
		look();
		// Each captured task gets its own thread, while the main looper advances only inside
		// await.
		loads.forEach(load -> new Thread(load, "preload").start());
		// Runs main-looper tasks until woo3d_main holds its first child.
		await(() -> gameView() != null);
		// The game view's touch listener is cast to GameHost; tests reach the context, state and
		// scene manager through it.
		game = (GameHost) shadowOf(gameView()).getOnTouchListener();
	}

	/** On a thread of its own: surface created, changed to the screen size, then frames until stopGl. */
	public void startGl() {
		// The game controller is cast to a renderer and driven directly with null GL objects; no
		// real surface exists.
		GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) game.getContext().getGameController();
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// Set before the thread starts, so its loop does not end at once.
		running = true;
		gl = new Thread(() -> {
			try {
				renderer.onSurfaceCreated(null, null);
				renderer.onSurfaceChanged(null, screen.widthPixels, screen.heightPixels);
				while (running) {
					renderer.onDrawFrame(null);
					Thread.sleep(2);
				}
			} catch (Throwable e) {
				// Any throwable, including an interrupt in the sleep, ends the loop and is kept
				// for idleUntil to rethrow.
				glError = e;
			}
		}, "GL stand-in");
		// Daemon, so a renderer left running cannot keep the JVM alive after a failed test.
		gl.setDaemon(true);
		gl.start();
	}

	public void stopGl() {
		running = false;
		// Waits through await rather than join, so main-looper tasks keep running while the last
		// frame finishes.
		await(() -> !gl.isAlive());
	}

	public void await(BooleanSupplier done) {
		if (!idleUntil(done, 20000)) {
			// Stops a renderer still looping before the AssertionError ends the test.
			running = false;
			throw new AssertionError("timed out; screens: " + screens);
		}
	}

	/** Runs the main looper's tasks one by one (the clock moving with real time) until done. */
	public boolean idleUntil(BooleanSupplier done, long millis) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Real time: System.nanoTime reads Robolectric's clock in instrumented classes.
		Instant end = Instant.now().plusMillis(millis);
		// done is tested first, so a condition that is already true returns without running any
		// task.
		while (!done.getAsBoolean()) {
			if (glError != null) {
				throw new AssertionError("GL thread failed", glError);
			}
			if (Instant.now().isAfter(end)) {
				return false;
			}
			// With nothing queued, Robolectric's clock and real time each move 5 ms, so delayed
			// posts fall due and the GL thread gets time. Otherwise exactly one task runs, so a
			// screen shown only between two tasks is still noted.
			if (looper.isIdle()) {
				ShadowSystemClock.advanceBy(Duration.ofMillis(5));
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			} else {
				looper.runOneTask();
			}
			look();
		}
		return true;
	}

	public GLSurfaceView gameView() {
		ViewGroup main = activity.findViewById(R.id.woo3d_main);
		// Null until woo3d_main exists and has a child; that first child is cast to GLSurfaceView.
		return main != null && main.getChildCount() > 0 ? (GLSurfaceView) main.getChildAt(0) : null;
	}

	public Scene scene() {
		// Reads the scene manager's private currentScene field by reflection.
		return ReflectionHelpers.getField(game.getContext().getSceneManager(), "currentScene");
	}

	public static boolean loading(String screen) {
		return screen.contains("loading dialog");
	}

	public static boolean hud(String screen) {
		return screen.contains("HUD");
	}

	public String screen() {
		StringBuilder s = new StringBuilder();
		// Only the newest dialog is checked; for example, "loading dialog, progress 8/8; game view
		// in woo3d_main; " means it shows at full progress over the game view.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			ProgressBar bar = dialog.findViewById(R.id.progressBar);
			s.append("loading dialog, progress ").append(bar.getProgress()).append('/').append(bar.getMax())
					.append("; ");
		}
		if (gameView() != null) {
			s.append("game view in woo3d_main; ");
		}
		View lap = activity.findViewById(R.id.hud_lap);
		if (lap != null && lap.isShown()) {
			s.append("HUD");
			for (int id : HUD) {
				s.append(" [").append(((TextView) activity.findViewById(id)).getText()).append(']');
			}
		}
		return s.toString();
	}

	private void look() {
		String now = screen();
		// Only changes are added, so screens holds no two equal neighbours, though a text may come
		// back later.
		if (screens.isEmpty() || !now.equals(screens.get(screens.size() - 1))) {
			screens.add(now);
			if (print) {
				System.out.println("screen: " + now);
			}
		}
		// Compares counts so a new toast is printed once; if several came in one step, only the
		// latest text is printed.
		if (ShadowToast.shownToastCount() != toasts) {
			toasts = ShadowToast.shownToastCount();
			if (print) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
