package com.telmevex.woo3d.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;

import com.telmevex.woo3d.activity.GameActivityTest;
import com.telmevex.woo3d.activity.GameActivityTest.TestActivity;
import com.telmevex.woo3d.activity.GameActivityTest.TestScene;
import com.telmevex.woo3d.activity.GameHost;
import com.telmevex.woo3d.camera.CameraController;
import com.telmevex.woo3d.camera.ViewModeType;
import com.telmevex.woo3d.config.GameConfig;
import com.telmevex.woo3d.util.TouchData;
import com.telmevex.woo3d.util.TouchState;
import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A touch on the game view goes to the TouchData, the window controller, the scene (picking
 * and click) and the scene's camera controller.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTouchHandlerTest {
    // the frame buffer is 480 x 320; the box is straight ahead, under the centre
    private static final float X = 240, Y = 160;

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void secondFinger(View view) {
        PointerProperties[] p = { new PointerProperties(), new PointerProperties() };
        p[1].id = 1;
        PointerCoords[] c = { new PointerCoords(), new PointerCoords() };
        c[0].x = c[1].x = X;
        c[0].y = Y;
        c[1].y = Y + 100;
        int action = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void touchesReachTheSceneAndItsCamera() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        GameHost game = activity.host();
        GameActivityTest.run(game, 1);
        GameConfig.vsyncEnabled = true; // object picking (the game's settings turn it off)
        View view = game.getSurfaceView();
        TouchData data = game.getContext().getTouchData();
        TestScene scene = activity.scene;

        // a tap on the box is a click; the touch data is cleared after the up
        touch(view, MotionEvent.ACTION_DOWN, X, Y);
        assertTrue(data.isDown());
        touch(view, MotionEvent.ACTION_UP, X, Y);
        assertEquals(1, scene.clicks);
        assertEquals(TouchState.NONE, data.getState());

        // a tap beside it is not
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(1, scene.clicks);

        // a move of 10 px keeps the click, 11 px cancels it
        touch(view, MotionEvent.ACTION_DOWN, X, Y);
        touch(view, MotionEvent.ACTION_MOVE, X + 10, Y);
        assertEquals(1, scene.deselects);
        touch(view, MotionEvent.ACTION_MOVE, X + 11, Y);
        assertEquals(2, scene.deselects);
        assertTrue(data.isDragging());
        touch(view, MotionEvent.ACTION_UP, X + 11, Y);
        assertEquals(1, scene.clicks);

        // so does a second finger
        touch(view, MotionEvent.ACTION_DOWN, X, Y);
        secondFinger(view);
        assertEquals(3, scene.deselects);
        assertEquals(TouchState.NONE, data.getState());
        touch(view, MotionEvent.ACTION_UP, X, Y);
        assertEquals(1, scene.clicks);

        // the first-person camera follows the box it is put on
        Camera camera = game.getContext().getWorld().b();
        CameraController controller = new CameraController(camera, new SimpleVector(0, 0, 0), scene.box.I());
        controller.fpsMode.init(scene.box, 2, 0, 0);
        controller.setViewMode(ViewModeType.FPS);
        scene.setCameraController(controller);
        assertEquals(50, camera.a().z, 1e-4f);
        scene.box.a(new SimpleVector(0, 0, 10));
        GameActivityTest.run(game, 1);
        assertEquals(59, camera.a().z, 1e-4f); // nine tenths of the way
        assertEquals(2, camera.a().y, 1e-4f);
    }
}
