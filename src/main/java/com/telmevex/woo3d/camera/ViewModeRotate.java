package com.telmevex.woo3d.camera;

import com.threed.jpct.SimpleVector;

/**
 * Orbits the camera around the controller's target by the total horizontal drag, clamped by the
 * limits.
 */
public class ViewModeRotate extends ViewModeBase {

    private float rotateAngle;

    public ViewModeRotate(CameraController controller) {
        super(controller);
    }

    @Override
    void update(long dt) {
        if (touchX != 0) {
            SimpleVector pivot = getController().getTarget();

            // Pull back the camera to the original point of rotation
            orbit(-rotateAngle, pivot);

            // For example, touchX 600 at 60 fps with sensitivity 1 adds 0.1 rad.
            rotateAngle += touchX * sensitivity * 0.01f / getFrameTimer().getFps();
            if (upperLimit != NO_LIMIT && rotateAngle > upperLimit) {
                rotateAngle = upperLimit;
            }
            if (lowerLimit != NO_LIMIT && rotateAngle < -lowerLimit) {
                rotateAngle = -lowerLimit;
            }
            // Rotate the camera with an updated rotateAngle
            orbit(rotateAngle, pivot);
            resetTouchDelta();
        }
    }

    public void reset() {
        resetTouchDelta();
        rotateAngle = 0;
        touching = false;
    }

    /**
     * Rotates the camera around the given point
     */
    private void orbit(float angle, SimpleVector rotpoint) {
        if (angle != 0) {
            // The camera position is rotated about rotpoint, then aimed at it.
            SimpleVector pos = camera.a().f(rotpoint);
            pos.a(angle);
            pos.j(rotpoint);
            camera.c(pos);

            camera.b(rotpoint);
            CameraController.turnAround(camera);
        }
    }
}
