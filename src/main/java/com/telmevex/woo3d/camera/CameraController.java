/*
 * Drives a jPCT camera from touch input. The controller keeps the starting position and target and
 * can put the camera back to them at any time. Two-finger pinches are handled here as zoom, and
 * every touch is passed on to whichever view mode is active. Each frame, update applies any
 * pending zoom and then lets the active mode move the camera. reset returns the camera to its
 * starting pose, clears the state of the modes and the zoom, and leaves no mode selected until
 * setViewMode is called.
 */
package com.telmevex.woo3d.camera;

import android.util.Log;
import android.view.MotionEvent;

import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.platform.Display;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.util.MathUtil;
import com.telmevex.woo3d.util.TouchData;

import junit.framework.Assert;

public class CameraController {

    private Camera camera;
    /**
     * position and target are kept unchanged so that resetCamera can restore the starting pose at
     * any time.
     */
    private final SimpleVector position;
    private final SimpleVector target;

    private float zoomScale = 1;
    /**
     * zoom is the running total that was last applied to the camera. It is clamped to the range
     * from -zoomLowerLimit to zoomUpperLimit, so zoomLowerLimit is stored as a positive size.
     */
    private float zoom = 0;
    /**
     * When both limits are 0, applyZoom returns without touching the camera. Both are 0 by default
     * and after resetZoomState.
     */
    private float zoomUpperLimit;
    private float zoomLowerLimit;
    private float lastPinchDistance = 0;
    /**
     * This is the pinch change in pixels since the last event, and applyZoom sets it back to 0
     * once it has been applied.
     */
    private float zoomDelta;
    private boolean zooming;

    /**
     * All five modes are built in the constructor. Callers configure a mode, for example with
     * followMode.init, before selecting it with setViewMode.
     */
    public ViewModeMove moveMode;
    public ViewModeRotate rotateMode;
    public ViewModeRotateObj rotateObjMode;
    public ViewModeFps fpsMode;
    public ViewModeFollow followMode;

    private ViewModeBase currentViewMode;
    /**
     * This stays null until setViewMode or reset is called.
     */
    private ViewModeType viewModeType;

    /**
     * When false, update does nothing and onTouch returns false.
     */
    private boolean enabled = true;

    /**
     * @param position 摄像机初始位置
     * @param target   摄像机初始目标位置
     */
    public CameraController(Camera camera, SimpleVector position, SimpleVector target) {
        Assert.assertNotNull(camera);
        Assert.assertNotNull(position);
        Assert.assertNotNull(target);
        this.camera = camera;
        this.position = position;
        this.target = target;
        this.camera.a(1.025f);
        // The camera is set up before the modes exist. The modes are built last because each one
        // reads the camera through getCamera in its constructor.
        resetCamera();
        // 构造5种观察模式
        fpsMode = new ViewModeFps(this);
        moveMode = new ViewModeMove(this);
        rotateMode = new ViewModeRotate(this);
        rotateObjMode = new ViewModeRotateObj(this);
        followMode = new ViewModeFollow(this);
    }

    /**
     * This reads pointer indices 0 and 1, so the event must carry at least two pointers.
     */
    private float getPinchDistance(MotionEvent e) {
        // x1,y1为双指中的第一个点的位置
        float x1 = e.getX(0);
        float y1 = e.getY(0);
        // x2,y2为双指中的第二个点的位置
        float x2 = e.getX(1);
        float y2 = e.getY(1);
        return MathUtil.distance(x1, y1, x2, y2);

    }

    /**
     * 从原方向转到对立方向
     */
    public static void turnAround(Camera camera) {
        // The angle passed here is π, which is half a turn.
        camera.b((float) Math.PI);
    }

    /**
     * NONE maps to null, which update and onTouch both treat as no active mode.
     */
    private ViewModeBase selectViewMode(ViewModeType type) {
        switch (type) {
            case NONE:
                return null;
            case MOVE:
                return moveMode;
            case ROTATE:
                return rotateMode;
            case ROTATE_OBJ:
                return rotateObjMode;
            case FPS:
                return fpsMode;
            case FOLLOW:
                return followMode;
        }
        throw new RuntimeException("不支持的观察模式：  " + type);
    }

    /**
     * 更新缩放值
     */
    private void updateZoomDelta(MotionEvent e) {
        // For example, if the last distance was 200 px and the new one is 230 px, zoomDelta
        // becomes 30 and the new baseline becomes 230. Each event overwrites zoomDelta rather than
        // adding to it.
        float newDistance = getPinchDistance(e);
        Log.d("gx", "new_d is " + newDistance);
        zoomDelta = newDistance - lastPinchDistance;
        lastPinchDistance = newDistance;
    }

    /**
     * Recording the starting distance makes the first delta of a pinch a change from where the
     * fingers began, not from 0.
     */
    private void beginZoom(MotionEvent e) {
        lastPinchDistance = getPinchDistance(e);
        Log.d("gx", "old_d is " + lastPinchDistance);
        zooming = true;
    }

    /**
     * 重置移动模式
     */
    private void resetMoveMode() {
        moveMode.reset();
    }

    /**
     * 重置zoom模式所有内部状态
     */
    private void resetZoomState() {
        zoom = 0;
        zoomDelta = 0;
        lastPinchDistance = 0;
        zooming = false;
        zoomScale = 1;
        zoomUpperLimit = 0;
        zoomLowerLimit = 0;
    }

    /**
     * 应用zoom delta, 进行缩放
     */
    private void applyZoom() {
        // 上下限都为0时不进行缩放
        if (zoomUpperLimit == 0 && zoomLowerLimit == 0) {
            Logger.log("zoom limit == 0, return");
            return;
        }

        // 缩放频率设置下
        zoomDelta *= zoomScale / getFrameTimer().getFps();
        if (zoomDelta != 0) {
            // 撤销上次的缩放
            camera.a(2, zoom);
            // The camera is first given the old total and then the new one, so zoom must keep the
            // exact total that was last applied.
            zoom += zoomDelta;

            // For example, with an upper limit of 10 and a lower limit of 5, a total of 9 plus 3
            // is clamped to 10, and a total of -4 minus 2 is clamped to -5.
            if (zoom > zoomUpperLimit) {
                zoom = zoomUpperLimit;
            } else if (zoom < -zoomLowerLimit) {
                zoom = -zoomLowerLimit;
            }

            camera.a(1, zoom);
            // Clearing the delta keeps the same pinch movement from being applied again on the
            // next frame when no new event arrives.
            zoomDelta = 0;
        }
    }

    /**
     * 重置观察模式为初始状态
     */
    public void reset() {
        Logger.log("clear camera controller");
        // The camera pose is restored first. Among the mode resets, the rotate-object mode also
        // drops its target, so it needs init again before it can be used.
        resetCamera();
        resetMoveMode();
        resetRotateMode();
        resetRotateObjMode();
        resetZoomState();
        currentViewMode = null;
        viewModeType = ViewModeType.NONE;
    }

    /**
     * 更新控制器的状态
     */
    public void update(long dt) {
        if (enabled) {
            // Zoom is applied before the mode update in each frame.
            if (zooming) {
                applyZoom();
            }
            if (currentViewMode != null) {
                currentViewMode.update(dt);
            }
        }
    }

    /**
     * 设置您想要的模式
     */
    public void setViewMode(ViewModeType viewModeType) {
        // Switching modes does not reset any mode, so a mode keeps the offset or angle it had
        // built up when it is selected again later.
        this.viewModeType = viewModeType;
        currentViewMode = selectViewMode(viewModeType);
    }

    /**
     * 屏幕触控交互
     */
    public boolean onTouch(MotionEvent event, TouchData touchData) {
        if (enabled) {
            // zooming is set here and is cleared only by reset, so after the first multi-touch
            // every later event with two or more pointers updates the zoom delta.
            if (touchData.isMultiTouch()) {
                Logger.log("setup zoom");
                beginZoom(event);
            }
            // beginZoom set zooming, so later two-finger events update the zoom delta.
            if (zooming && event.getPointerCount() > 1) {
                updateZoomDelta(event);
            }
            if (currentViewMode != null) {
                // The return value comes from the active mode. When no mode is active, or the
                // controller is disabled, this returns false.
                return currentViewMode.onTouch(touchData);
            }
        }
        return false;
    }

    /**
     * 重置对象旋转模式
     */
    public void resetRotateObjMode() {
        rotateObjMode.reset();
    }

    /**
     * 重置旋转模式
     */
    public void resetRotateMode() {
        rotateMode.reset();
    }

    /**
     * 禁用控制解析触控事件
     */
    public void disable() {
        enabled = false;
    }

    /**
     * 启用控制解析触控事件(默认启用)
     */
    public void enable() {
        enabled = true;
    }

    /**
     * @return 获取当前使用的摄像机
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * 获取摄像机中心点坐标
     */
    public SimpleVector getTarget() {
        // 拷贝新的移动向量返回, 保持原来对象target不被改变
        return SimpleVector.a(target);
    }

    /**
     * Every mode reads the fps from this shared Display instance to scale its per-frame movement.
     */
    public Display getFrameTimer() {
        return Display.getInstance();
    }

    /**
     * 重置摄像机转动最初的状态
     */
    public void resetCamera() {
        // These are the same steps every mode uses: place the camera, aim it, then turn it by π.
        // The same order must be kept so the starting pose matches the modes.
        camera.c(position);
        camera.b(target);
        camera.b((float) Math.PI);
    }
}
