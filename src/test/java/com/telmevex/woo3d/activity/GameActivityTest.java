/*
 * Drives a small GameActivity through Robolectric: TestActivity supplies the game's
 * EngineSettings, no loader and a factory for TestScene, which counts the pauses, resumes, clicks
 * and deselects it receives. With no real GL thread, run calls the GameRenderer's surface and
 * frame callbacks on a plain thread while the main looper idles, so work crossing between the two
 * threads can finish. The tests follow the STOP, RUNNING and PAUSE states through activity pause
 * and resume, and check that finishing twice tears down only once. They also check that
 * destroyInMainThread frees the world, texture caches and handler, and runs its callback off the
 * main thread. Other test classes reuse TestActivity and run.
 */
package com.telmevex.woo3d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.leo.car.cmbjwx.settings.EngineSettings;
import com.telmevex.woo3d.components.ContextInitializer;
import com.telmevex.woo3d.components.GameRenderer;
import com.telmevex.woo3d.components.Lifecycle;
import com.telmevex.woo3d.components.SceneComponent;
import com.telmevex.woo3d.config.EventDispatcher;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.context.GameController.GameState;
import com.telmevex.woo3d.loader.Caches;
import com.telmevex.woo3d.scene2.Scene;
import com.telmevex.woo3d.util.GlobalState;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.threed.jpct.ah;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The activity pauses, resumes and finishes the game; the renderer frees it on the GL thread.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** The one scene of the test game: a box in front of the camera; counts what it is told. */
    public static class TestScene extends Scene {
        public final Object3D box = ah.b(10f);
        /**
         * Read by tests after driving the activity; pause and resume still call through to Scene.
         */
        public int pauses, resumes, clicks, deselects;

        TestScene(int id, GameContext context) {
            super(id, context);
            box.a("box");
        }

        @Override protected void initWorld(World world) {
            box.a(1); // rays hit it
            box.a(new SimpleVector(0, 0, 50)); // straight ahead of the camera
            world.b(box);
        }
        /**
         * The scene needs no camera setup, draws nothing itself and leaves plain touches
         * unhandled.
         */
        @Override protected void initCamera(World world) {}
        @Override protected void renderFrame(World world, FrameBuffer fb, long time) {}
        @Override protected boolean handleTouch(MotionEvent e, World world, FrameBuffer fb) { return false; }
        @Override public void onPause() { pauses++; super.onPause(); }
        @Override public void onResume() { resumes++; super.onResume(); }
        @Override protected void onObjectDeselected(Object3D obj) { deselects++; }
        @Override protected boolean onObjectClicked(Object3D obj, MotionEvent e, World w, FrameBuffer fb) {
            clicks++;
            return true;
        }
    }

    /** The smallest game activity: the game's own settings, no loader, the test scene. */
    public static class TestActivity extends GameActivity {
        /**
         * Set by the factory whenever a scene is made, so tests can reach the live scene.
         */
        public TestScene scene;
        int finishes;

        @Override protected void onGameMessage(Message msg) {}
        @Override protected EventDispatcher createConfig() { return new EngineSettings(this); }
        @Override protected String getGameName() { return "test"; }
        @Override protected ContextInitializer createLoader() { return null; }
        @Override protected Lifecycle createSwitchViewListener() { return null; }
        @Override protected void onBeforeFinish() { finishes++; }
        /**
         * Exposes the game host to tests in other packages.
         */
        public GameHost host() { return getGameHost(); }

        @Override protected SceneComponent createSceneFactory() {
            return new SceneComponent() {
                @Override public Scene createScene(int id) {
                    return scene = new TestScene(id, getGameContext());
                }
            };
        }
    }

    /** Stands in for the GL thread: runs the calls on a thread of their own while the main looper idles. */
    private static void onGlThread(Runnable calls) throws Exception {
        // A one-slot array carries a throwable from the lambda back to the test thread.
        Throwable[] failure = new Throwable[1];
        Thread gl = new Thread(() -> {
            try {
                calls.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        gl.start();
        // Idling the main looper between 5 ms joins lets anything the thread posts to the main
        // thread run, so a call waiting on such work can still return.
        while (gl.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            gl.join(5);
        }
        // Rethrown here so a failure on the other thread fails the test.
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    /** The first surface (480 x 320) and the given number of frames. */
    public static GameRenderer run(GameHost game, int frames) throws Exception {
        // The game controller is the renderer here; the cast fails for any other controller.
        GameRenderer renderer = (GameRenderer) game.getContext().getGameController();
        onGlThread(() -> {
            // Surface callbacks run only while the state is STOP, so later calls just draw more
            // frames on the existing surface.
            if (renderer.getState() == GameState.STOP) {
                renderer.onSurfaceCreated(null, null);
                renderer.onSurfaceChanged(null, 480, 320);
            }
            for (int i = 0; i < frames; i++) renderer.onDrawFrame(null);
        });
        return renderer;
    }

    private static void awaitState(GameHost game, GameState state) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, about five seconds in all, then asserts so a timeout
        // reports the state reached.
        for (int i = 0; i < 500 && game.getState() != state; i++) Thread.sleep(10);
        assertEquals(state, game.getState());
    }

    @Test
    public void pauseAndResumeTheGameOnTheGlThread() throws Exception {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        GameHost game = activity.getGameHost();

        // not running yet: pause is ignored
        controller.pause().resume();
        assertEquals(GameState.STOP, game.getState());

        // The surface callbacks and two frames bring the game to RUNNING without pausing the
        // scene.
        run(game, 2);
        assertEquals(GameState.RUNNING, game.getState());
        assertEquals(0, activity.scene.pauses);

        controller.pause();
        // The pause reaches the game asynchronously, so the test polls for it.
        awaitState(game, GameState.PAUSE);
        assertEquals(1, activity.scene.pauses);

        controller.resume(); // waits for the GL thread
        assertEquals(GameState.RUNNING, game.getState());
        assertEquals(1, activity.scene.resumes);
    }

    @Test
    public void finishDestroysTheGameOnce() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // setup installs the global handler that finishing must clear.
        assertNotNull(GlobalState.handler);

        activity.finish();
        // The second finish must not tear down again, so onBeforeFinish runs once.
        activity.finish();
        assertEquals(1, activity.finishes);
        assertNull(activity.getGameHost());
        assertNull(GlobalState.handler);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyInMainThreadFreesTheGameOnTheGlThread() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        GameContext context = activity.getGameHost().getContext();
        World world = context.getWorld();
        // One frame is drawn first so the world holds the box before it is freed.
        GameRenderer renderer = run(activity.getGameHost(), 1);
        assertNotNull(world.a("box"));

        final Thread[] callbackThread = new Thread[1];
        // destroyInMainThread returns only after the callback has run, since its thread is read at
        // once.
        renderer.destroyInMainThread(() -> callbackThread[0] = Thread.currentThread());

        assertNotNull(callbackThread[0]);
        assertNotSame(Thread.currentThread(), callbackThread[0]);
        assertNull(world.a("box"));
        assertNull(Caches.textures);
        assertNull(GlobalState.handler);
        assertNull(renderer.getContext());
        renderer.onDrawFrame(null); // a late frame does nothing
    }
}
