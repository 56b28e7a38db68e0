package com.telmevex.woo3d.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.leo.car.cmbjwx.settings.EngineSettings;
import com.telmevex.woo3d.platform.Display;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A drag moves the game window only while the controller is active and the
 * settings let it move; the layout is applied on the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TouchData data = new TouchData();
    private View window;

    @Before
    public void addWindow() {
        Display.createSingleton(context);
        window = new View(context);
        LayoutParams params = new LayoutParams(100, 50, LayoutParams.TYPE_APPLICATION_OVERLAY, 0, 0);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(window, params);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(WindowController controller, int action, float x, float y) {
        data.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        controller.onTouch(data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LayoutParams layout() {
        return (LayoutParams) window.getLayoutParams();
    }

    @Test
    public void dragsTheWindowOnlyWhileActiveAndMovable() {
        WindowController fixed = new WindowController(window, context, new EngineSettings(null));
        fixed.setActive(true);
        touch(fixed, MotionEvent.ACTION_DOWN, 0, 0);
        touch(fixed, MotionEvent.ACTION_MOVE, 0, 0);
        touch(fixed, MotionEvent.ACTION_MOVE, 100, 100);
        assertEquals(0, layout().x);

        WindowController movable = new WindowController(window, context, new EngineSettings(null) {
            @Override
            public boolean isWindowMovable() {
                return true;
            }
        });
        touch(movable, MotionEvent.ACTION_MOVE, 200, 100);
        assertEquals(0, layout().x); // not active
        movable.setActive(true);
        touch(movable, MotionEvent.ACTION_MOVE, 230, 130);
        assertEquals(30, layout().x);
        assertEquals(30, layout().y);
        // clamped to the screen
        touch(movable, MotionEvent.ACTION_MOVE, 10230, -10000);
        assertEquals(Display.getInstance().getScreenWidth() - 100, layout().x);
        assertEquals(0, layout().y);
        touch(movable, MotionEvent.ACTION_UP, 0, 0);
        data.reset();

        // a move within six density-scaled pixels of the down is no drag
        float threshold = 6 * Display.getInstance().getDensity();
        touch(movable, MotionEvent.ACTION_DOWN, 0, 0);
        touch(movable, MotionEvent.ACTION_MOVE, threshold, 0);
        assertFalse(data.isDragging());
        touch(movable, MotionEvent.ACTION_MOVE, threshold + 1, 0);
        assertTrue(data.isDragging());
    }

    @Test
    public void theLayoutIsAppliedThenTheCallbackTold() {
        WindowController controller = new WindowController(window, context, new EngineSettings(null));
        final int[] told = new int[1];
        LayoutParams params = new LayoutParams(100, 50, LayoutParams.TYPE_APPLICATION_OVERLAY, 0, 0);
        params.x = 7;
        controller.updateLayoutWithCallback(params, () -> told[0] = layout().x);
        assertEquals(0, told[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, told[0]);
    }
}
