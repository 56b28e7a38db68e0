package com.leo.car.cmbjwx.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.leo.car.cmbjwx.CmgameApplication;
import com.leo.car.cmbjwx.scene.RaceScene;
import com.telmevex.woo3d.context.GameController.GameState;
import com.telmevex.woo3d.loader.Caches;
import com.telmevex.woo3d.util.TouchData;
import com.telmevex.woo3d.util.TouchState;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RaceActivityTest {
	@Test
	public void startLoadsThenShowsTheGameAndOnTheFirstFrameTheHud() {
		// The application ran its onCreate (System.loadLibrary("megjb") is a no-op here).
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		RaceHost host = new RaceHost(false);

		// Keeps each progress number once, in first-seen order; a number repeats when another part
		// of the screen changes.
		List<String> progress = new ArrayList<>();
		for (String screen : host.screens) {
			Matcher m = Pattern.compile("progress (\\d+)").matcher(screen);
			if (m.find() && !progress.contains(m.group(1))) {
				progress.add(m.group(1));
			}
		}
		// The preload's steps 0, 3, 5 and 8 are all recorded before the GL thread exists, since
		// the host's constructor runs the preload.
		assertEquals(List.of("0", "3", "5", "8"), progress);
		String loaded = host.screens.get(host.screens.size() - 1);
		// After loading, the dialog stays at full progress over the game view; only the first
		// frame closes it.
		assertEquals("loading dialog, progress 8/8; game view in woo3d_main; ", loaded);

		host.startGl();
		host.await(() -> !RaceHost.loading(host.screen()));
		host.stopGl();
		assertTrue(host.screen(), RaceHost.hud(host.screen()));
		assertTrue(host.scene() instanceof RaceScene);
		assertEquals(1, host.scene().getSceneId());
	}

	@Test
	public void pauseAndResumeOnTheGlThreadThenFinishFreesTheGame() {
		RaceHost host = new RaceHost(false);
		World world = host.game.getContext().getWorld();
		host.startGl();
		// Waits until the loop runs and world.a("track") is non-null, so the pause acts on a
		// loaded scene.
		host.await(() -> host.game.getState() == GameState.RUNNING && world.a("track") != null);

		host.controller.pause();
		// Pause is only queued for the GL thread, so the test waits for it.
		host.await(() -> host.game.getState() == GameState.PAUSE);
		host.controller.resume();
		// Checked right after resume returns, with no wait, unlike pause.
		assertEquals(GameState.RUNNING, host.game.getState());

		// On a device the queued destroy and the frames share one thread: no frame runs during it.
		host.stopGl();
		host.activity.finish();
		// Checked right after finish: the world and texture cache were freed while finish ran.
		assertNull(world.a("track"));
		assertNull(Caches.textures);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void touchesFeedTheTouchDataAndLeaveTheFullScreenWindowInPlace() {
		RaceHost host = new RaceHost(false);
		host.startGl();
		host.await(() -> RaceHost.hud(host.screen()));
		host.stopGl();
		TouchData touch = host.game.getContext().getTouchData();
		// The window's x before the gesture; it must be the same afterwards, so dragging did not
		// move the full-screen window.
		int x = host.activity.getWindow().getAttributes().x;

		// Through the window, as a device delivers it: the rest of the gesture goes where the down was taken.
		host.activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		assertTrue(touch.isDown());
		host.activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 160, 100, 0));
		assertTrue(touch.isDragging());
		host.activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 100, 0));
		// After ACTION_UP the touch data goes back to NONE.
		assertEquals(TouchState.NONE, touch.getState());
		assertEquals(x, host.activity.getWindow().getAttributes().x);
	}
}
