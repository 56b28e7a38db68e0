package com.telmevex.woo3d.camera;

import com.threed.jpct.Camera;
import com.telmevex.woo3d.platform.Display;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.util.TouchData;

/**
 * Shared touch state for the view modes; subclasses read touchX/touchY in update() and must clear
 * them once used.
 */
public abstract class ViewModeBase {

    /**
     * A limit equal to NO_LIMIT turns off clamping on that side; any other value is the size of
     * the bound.
     */
    public static float NO_LIMIT = -1.0f;

    protected float upperLimit;
    protected float lowerLimit;
    protected float touchX;
    protected float touchY;
    protected Camera camera;
    protected float sensitivity = 1;
    protected boolean touching;

    private CameraController controller;

    public ViewModeBase(CameraController controller) {
        this.controller = controller;
        this.camera = controller.getCamera();
    }

    protected final CameraController getController() {
        return controller;
    }

    /**
     * A child of ViewMode must implement this method. It update the state of the
     * {@link CameraController}
     */
    abstract void update(long dt);

    /**
     * This method is called every time the View receive a touch event.
     */
    boolean onTouch(TouchData data) {
        switch (data.getState()) {
            case DOWN:
                Logger.log("ViewModel: onTouch down");
                this.touching = true;
                break;
            case UP:
                Logger.log("ViewModel: onTouch up");
                this.touching = false;
                break;
            case MOVE:
                if (this.touching) {
                    // Stores only the latest delta, not a sum; a second MOVE before update()
                    // overwrites the first.
                    touchX = data.getDeltaX();
                    touchY = data.getDeltaY();
                }
                break;
            // Ends the one-finger drag so that a pinch does not also move or rotate the camera.
            case MULIT_TOUCH: // 出现大于1点触控之后赶紧结束触控
                Logger.log("ViewModel: mulit touch");
                this.touching = false;
                break;

            default:
                break;
        }
        // Always reports the event as handled.
        return true;
    }

    /**
     * Reset the value of <b>touchX</b> and <b>touchY</b> to zero
     */
    protected final void resetTouchDelta() {
        touchX = 0;
        touchY = 0;
    }

    public final Display getFrameTimer() {
        return Display.getInstance();
    }

}
