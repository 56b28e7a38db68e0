/*
 * Builds the test game and draws a frame, then attaches a CameraController with a start position
 * and target to the scene and drives its MOVE, ROTATE, ROTATE_OBJ and FOLLOW modes. Each drag is a
 * series of real touch events on the game view followed by one frame. Each mode's limits are
 * written straight into the mode object before the drag that tests them.
 */
package com.telmevex.woo3d.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.telmevex.woo3d.activity.GameActivityTest;
import com.telmevex.woo3d.activity.GameActivityTest.TestActivity;
import com.telmevex.woo3d.activity.GameHost;
import com.telmevex.woo3d.platform.Display;
import com.threed.jpct.Camera;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.ah;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A drag on the game view moves or turns the camera on the next frame, by the
 * frame rate the renderer measured, within the mode's limits.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {
    private GameHost game;
    private View view;

    /** Drags dx pixels across the game view, then draws one frame. */
    private void drag(float dx) throws Exception {
        // DOWN and a MOVE at the start point, then a MOVE dx to the right and UP, give a drag of
        // dx along x only.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + dx, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + dx, 100, 0));
        GameActivityTest.run(game, 1);
    }

    @Test
    public void aDragMovesOrTurnsTheCameraWithinItsLimits() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        game = activity.host();
        view = game.getSurfaceView();
        GameActivityTest.run(game, 1);
        Camera camera = game.getContext().getWorld().b();
        // The camera starts at x 10, z -50 and aims at (10, 0, 0), 50 units ahead along z.
        CameraController controller = new CameraController(camera, new SimpleVector(10, 0, -50), new SimpleVector(10, 0, 0));
        activity.scene.setCameraController(controller);

        controller.setViewMode(ViewModeType.MOVE);
        controller.moveMode.upperLimit = 2;
        controller.moveMode.lowerLimit = 1;
        drag(3);
        float fps = Display.getInstance().getFps();
        assertTrue(fps > 0);
        // 3 pixels times 4 over the measured fps, capped at the upper limit 2; at 60 fps that is
        // 0.2.
        float offset = Math.min(3 * 4 / fps, 2);
        assertEquals(10 + offset, camera.a().x, 1e-4f);
        // Huge drags stop at 10 minus the lower limit 1, giving 9, and at 10 plus the upper limit
        // 2, giving 12.
        drag(-10000);
        assertEquals(9, camera.a().x, 1e-4f);
        drag(10000);
        assertEquals(12, camera.a().x, 1e-4f);
        assertEquals(-50, camera.a().z, 1e-4f);

        // reset returns the camera to its start, so the orbit below is measured 50 units from the
        // target.
        controller.reset();
        controller.setViewMode(ViewModeType.ROTATE);
        controller.rotateMode.upperLimit = 0.5f;
        controller.rotateMode.lowerLimit = ViewModeBase.NO_LIMIT;
        drag(1000000);
        // the camera orbits the target, not the world's origin
        SimpleVector position = camera.a();
        // The angle of the x offset over the z distance from the target stops at 0.5 radians,
        // while the distance stays 50.
        assertEquals(0.5, Math.abs(Math.atan2(position.x - 10, -position.z)), 1e-4);
        assertEquals(50, Math.hypot(position.x - 10, position.z), 1e-3);

        // ROTATE_OBJ turns the object it was given; FOLLOW keeps the camera at an offset from its object
        Object3D box = ah.b(10f);
        controller.rotateObjMode.init(box);
        controller.rotateObjMode.upperLimit = 0.5f;
        controller.setViewMode(ViewModeType.ROTATE_OBJ);
        drag(1000000);
        assertEquals(0.5, Math.abs(Math.atan2(box.x().x, box.x().z)), 1e-4);
        box.a(new SimpleVector(5, 0, 0));
        controller.followMode.init(box, new SimpleVector(0, 0, -20));
        controller.setViewMode(ViewModeType.FOLLOW);
        // After one frame the camera sits at x 5, z -20: the (0, 0, -20) offset from the box at x
        // 5.
        GameActivityTest.run(game, 1);
        assertEquals(5, camera.a().x, 1e-4f);
        assertEquals(-20, camera.a().z, 1e-4f);
    }
}
