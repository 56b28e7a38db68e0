/*
 * Rotates an Object3D instead of the camera, using horizontal drags. It keeps a running angle that
 * is clamped to the limits. On each update that has a drag delta and a target, the object gets the
 * negated old angle and then the new one. Nothing happens until init supplies a target.
 */
package com.telmevex.woo3d.camera;

import com.threed.jpct.Object3D;
import com.telmevex.woo3d.util.Logger;

public class ViewModeRotateObj extends ViewModeBase {

    private Object3D target;
    private float rotateAngle;

    public ViewModeRotateObj(CameraController controller) {
        super(controller);
    }

    public void init(Object3D target) {
        this.target = target;
    }

    @Override
    void update(long dt) {
        if (touchX != 0 && target != null) {
            target.c(-rotateAngle);

            // For example, touchX 120 with sensitivity 1 at 60 fps adds 120 × 0.01 / 60 = 0.02 to
            // the angle.
            rotateAngle += touchX * sensitivity * 0.01f / getFrameTimer().getFps();

            Logger.log("rotate obj: update camera 2:" + rotateAngle);

            if (upperLimit != NO_LIMIT && rotateAngle > upperLimit) {
                rotateAngle = upperLimit;
            }

            if (lowerLimit != NO_LIMIT && rotateAngle < -lowerLimit) {
                rotateAngle = -lowerLimit;
            }

            Logger.log("rotate obj: update camera 3: " + rotateAngle);

            target.c(rotateAngle);
            resetTouchDelta();
        }
    }

    /**
     * This runs only when a target is set. It calls target.B() and then drops the target, so init
     * must be called again before the mode rotates anything.
     */
    public void reset() {
        if (target != null) {
            target.B();
            target = null;
            rotateAngle = 0;
        }
    }

}
