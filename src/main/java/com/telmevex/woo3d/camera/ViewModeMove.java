/*
 * Slides the camera sideways from horizontal drags by keeping a running total offset. On each
 * update that has a drag delta, the camera gets the old total under code 5. The total is then
 * updated and clamped to the limits, and the camera gets the new total under code 6.
 */
package com.telmevex.woo3d.camera;

import com.telmevex.woo3d.util.Logger;

public class ViewModeMove extends ViewModeBase {

    private float cameraOffset;

    public ViewModeMove(CameraController controller) {
        super(controller);
    }

    @Override
    void update(long dt) {

        if (touchX != 0) {
            // 撤销上次的偏移
            camera.a(5, cameraOffset);
            // For example, touchX 30 with sensitivity 1 at 60 fps adds 30 × 4 / 60 = 2 to the
            // offset.
            cameraOffset += touchX * sensitivity * 4f / getFrameTimer().getFps();

            Logger.log("ViewModelMove: move 1: " + cameraOffset);

            // A limit equal to NO_LIMIT disables that bound. lowerLimit is a positive size, so the
            // offset cannot go below -lowerLimit.
            if (lowerLimit != NO_LIMIT && cameraOffset < -lowerLimit) {
                cameraOffset = -lowerLimit;
            } else if (upperLimit != NO_LIMIT && cameraOffset > upperLimit) {
                cameraOffset = upperLimit;
            }

            Logger.log("ViewModelMove: move 2: " + cameraOffset);

            camera.a(6, cameraOffset);
            // Clearing the delta means each recorded drag moves the camera once, not on every
            // frame.
            resetTouchDelta();
        }
    }

    /**
     * The camera is not moved back here, because CameraController.reset calls resetCamera before
     * this.
     */
    public void reset() {
        resetTouchDelta();
        cameraOffset = 0;
        touching = false;
    }

}
