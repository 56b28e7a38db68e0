/*
 * Tracks the state and positions of one touch gesture from Android MotionEvents, in raw screen
 * coordinates. onTouchEvent updates the state and the down, up, current and last points; getDeltaX
 * and getDeltaY give the movement between the two latest move events, and isDragging compares the
 * distance from the down point with a density-scaled threshold. reset must run between gestures to
 * restore the -1 marker that makes the first move report a zero delta.
 */
package com.telmevex.woo3d.util;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.telmevex.woo3d.platform.Display;

public class TouchData {
    private TouchState state = TouchState.NONE;

    private PointF downPosition = new PointF();
    private PointF currentPosition = new PointF();
    private PointF lastPosition = new PointF(-1, -1);
    private PointF upPosition = new PointF();

    /**
     * With a display density of 2 the threshold is 12 pixels.
     */
    private float getDragThreshold() {
        return getDisplay().getDensity() * 6;
    }

    public TouchState getState() {
        return state;
    }

    public void onTouchEvent(final MotionEvent motionEvent) {
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();
        // The masked action drops the pointer index, so a second finger's press arrives as
        // ACTION_POINTER_DOWN.
        int action = motionEvent.getActionMasked();

        // Actions without a case, such as ACTION_CANCEL or ACTION_POINTER_UP, leave state and
        // points unchanged.
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            downPosition.x = x;
            downPosition.y = y;
            state = TouchState.DOWN;
            Logger.log("TouchData: touch down, " + downPosition.x + ", "
                    + downPosition.y);
            break;
        case MotionEvent.ACTION_UP:
            state = TouchState.UP;
            upPosition.x = x;
            upPosition.y = y;
            Logger.log("TouchData: touch up, " + upPosition.x + ", "
                    + upPosition.y);
            break;
        case MotionEvent.ACTION_MOVE:
            state = TouchState.MOVE;
            // -1 marks that no move has been recorded since the last reset
            if (lastPosition.x == -1) {
                lastPosition.x = x;
                lastPosition.y = y;
            } else {
                lastPosition.x = currentPosition.x;
                lastPosition.y = currentPosition.y;
            }
            currentPosition.x = x;
            currentPosition.y = y;

            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            Logger.log("TouchData: muilt touch");
            state = TouchState.MULIT_TOUCH;
            break;
        }
    }

    public void reset() {
        lastPosition.x = -1;
        lastPosition.y = -1;
        currentPosition.x = 0;
        currentPosition.y = 0;
        downPosition.x = 0;
        downPosition.y = 0;
        state = TouchState.NONE;
        upPosition.x = 0;
        upPosition.y = 0;
    }

    public float getDeltaX() {
        return currentPosition.x - lastPosition.x;
    }

    public float getDeltaY() {
        return currentPosition.y - lastPosition.y;
    }

    public Display getDisplay() {
        return Display.getInstance();
    }

    /**
     * Example: down at (100,100) and current at (110,105) give sqrt(125), about 11.2, below a
     * 12-pixel threshold, so not yet dragging; only the MOVE state can count as dragging.
     */
    public boolean isDragging() {
        return state == TouchState.MOVE
                && (float) Math.sqrt((downPosition.x - currentPosition.x)
                        * (downPosition.x - currentPosition.x)
                        + (downPosition.y - currentPosition.y)
                        * (downPosition.y - currentPosition.y)) > getDragThreshold();
    }

    public boolean isDown() {
        return state == TouchState.DOWN;
    }

    public boolean isMultiTouch() {
        return state == TouchState.MULIT_TOUCH;
    }

    public boolean isUp() {
        return state == TouchState.UP;
    }
}
