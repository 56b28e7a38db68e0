/*
 * Moves an on-screen game window view by touch drags. onTouch latches a dragging flag from
 * TouchData, and while it is set each touch moves the window by the latest delta; moveBy clamps
 * the new position and updateLayout posts the LayoutParams as a message with what 1 to a Handler
 * on the context's main looper, built with a TouchHandlerCallback. Nothing moves unless
 * setActive(true) has been called and the EventDispatcher reports the window as movable.
 */
package com.telmevex.woo3d.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.telmevex.woo3d.config.EventDispatcher;
import com.telmevex.woo3d.platform.Display;

public final class WindowController {

    View view;
    android.view.WindowManager windowManager;
    Context context;
    EventDispatcher eventDispatcher;
    Handler handler;
    WindowCallback callback;

    private boolean active;
    private boolean dragging = false;
    private int moveCount = 0;

    public WindowController(final View view, final Context context,
            final EventDispatcher eventDispatcher) {
        this.view = view;
        this.eventDispatcher = eventDispatcher;
        this.context = context;

        windowManager = (android.view.WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        handler = new Handler(context.getMainLooper(), new TouchHandlerCallback(
                this));

        Logger.log("game window origin pos.x: " + getLocationOnScreen().x);
        Logger.log("game window origin pos.y: " + getLocationOnScreen().y);
    }

    private PointF getDelta(final TouchData touchData) {
        float dx = touchData.getDeltaX();
        float dy = touchData.getDeltaY();

        return new PointF(dx, dy);
    }

    private int getScreenHeight() {
        return getDisplay().getScreenHeight();
    }

    private int getScreenWidth() {
        return getDisplay().getScreenWidth();
    }

    /**
     * Adding a float to the int position truncates toward zero, so a delta of 2.7 on x 10 gives
     * 12.
     */
    public void moveBy(final PointF delta) {
        if (eventDispatcher.isWindowMovable()) {
            LayoutParams params = (LayoutParams) view.getLayoutParams();

            params.x += delta.x;
            params.y += delta.y;

            // x is kept between 0 and screen width minus window width, y between 0 and screen
            // height; with a 1080-wide screen and a 300-wide window, x 900 clamps to 780.
            if (params.x < 0)
                params.x = 0;
            if (params.y < 0)
                params.y = 0;
            if (params.x > getScreenWidth() - getWindowWidth()) {
                params.x = getScreenWidth() - getWindowWidth();
            }
            if (params.y > getScreenHeight())
                params.y = getScreenHeight();
            updateLayout(params);
        }
    }

    public void updateLayout(final LayoutParams layoutParams) {
        updateLayoutWithCallback(layoutParams, null);
    }

    public void updateLayoutWithCallback(final LayoutParams layoutParams,
            final WindowCallback callback) {
        // A null callback, as passed by updateLayout, clears any callback set earlier.
        setCallback(callback);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = layoutParams;

        // These size checks run only while GameConfig.wireframe is true.
        Debug.assertTrue(layoutParams.width > 0);
        Debug.assertTrue(layoutParams.height > 0);

        handler.sendMessage(msg);
    }

    public void onTouch(final TouchData touchData) {
        if (isActive()) {
            if (touchData.isDragging()) {
                dragging = true;
            }
            // The flag is latched: once set it stays true until an up or multi-touch event, even
            // if the finger moves back within the threshold of the down point.
            if (touchData.isUp() || touchData.isMultiTouch()) {
                dragging = false;
            }

            if (dragging) {
                moveBy(getDelta(touchData));
            }
        }
    }

    public void setCallback(final WindowCallback callback) {
        this.callback = callback;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public Display getDisplay() {
        return Display.getInstance();
    }

    public void setVisible(final boolean visible) {
        if (!visible) {
            view.setVisibility(View.GONE);

            Logger.log("WindowController: game window GONE: " + visible);
        }
        else {
            view.setVisibility(View.VISIBLE);

            Logger.log("WindowController: game window VISIBLE: " + visible);
        }
    }

    /**
     * getLocationOnScreen fills x then y into the two-element array.
     */
    public Point getLocationOnScreen() {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        return new Point(location[0], location[1]);
    }

    public int getWindowWidth() {
        return view.getWidth();
    }
}
