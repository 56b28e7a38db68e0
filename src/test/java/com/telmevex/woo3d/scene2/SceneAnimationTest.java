package com.telmevex.woo3d.scene2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.telmevex.woo3d.animation.AnimationChannel;
import com.telmevex.woo3d.animation.AnimationSequence;
import com.telmevex.woo3d.animation.ProgressCallback;
import com.telmevex.woo3d.context.GameContext;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scene's animation channels pause, resume, update and reset with the scene.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneAnimationTest {

	@Test
	public void channelsFollowTheScene() throws Exception {
		GameContext game = new GameContext();
		game.setContext(RuntimeEnvironment.getApplication());
		game.setWorld(new World());
		game.setFrameBuffer(new FrameBuffer(320, 240));
		Scene scene = new Scene(1, game) {
			@Override protected void initWorld(World world) {}
			@Override protected void initCamera(World world) {}
			@Override protected void renderFrame(World world, FrameBuffer fb, long time) {}
			@Override protected boolean handleTouch(MotionEvent e, World world, FrameBuffer fb) { return false; }
		};
		scene.onCreate();

		// channel 0 plays a 1 s clip (nothing sets one up yet but the fields); channel 1 stays stopped
		AnimationChannel[] channels = (AnimationChannel[]) get(get(scene, "lifecycle"), "channels");
		AnimationChannel clip = channels[0], idle = channels[1];
		final List<Float> progress = new ArrayList<Float>();
		set(clip, "sequence", new AnimationSequence());
		set(clip, "animationType", 1);
		set(clip, "durationSeconds", 1f);
		set(clip, "endSeconds", 1f);
		set(clip, "callback", new ProgressCallback() {
			@Override public void onProgress(AnimationSequence seq, float p) { progress.add(p); }
		});
		clip.play();

		scene.onUpdate(16);
		assertEquals(1, progress.size());

		scene.onPause();
		assertTrue(clip.isPaused());
		assertFalse(idle.isPaused());
		scene.onUpdate(16);
		assertEquals(1, progress.size());

		scene.onResume();
		assertTrue(clip.isPlaying());
		assertFalse(idle.isPlaying());
		scene.onUpdate(16);
		assertEquals(2, progress.size());

		// closing the scene resets every channel
		scene.exit();
		assertFalse(clip.isPlaying());
		assertEquals(-1, get(clip, "animationType"));
	}

	private static Field field(Object obj, String name) throws Exception {
		Class<?> c = obj.getClass();
		while (c.getSuperclass() != Object.class)
			c = c.getSuperclass();
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static Object get(Object obj, String name) throws Exception {
		return field(obj, name).get(obj);
	}

	private static void set(Object obj, String name, Object value) throws Exception {
		field(obj, name).set(obj, value);
	}
}
