/*
 * Points the camera from the point of view of an Object3D. After init, each update works out an
 * eye position from the object's position, the eye height and the look angle. It blends that
 * position with the previous frame's result and blends the view direction in the same way. It then
 * places the camera. init selects OBJECT_DIRECTION, and no shown code selects the other type.
 */
package com.telmevex.woo3d.camera;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.util.Debug;
import com.telmevex.woo3d.util.TouchData;

public class ViewModeFps extends ViewModeBase {

    /**
     * This stays null until init, which is the only place in this class that sets it.
     */
    private FpsType fpsType = null;

    /**
     * Both smoothed fields are null before the first update. After that, each holds the vector
     * produced on the previous frame, and the next update scales that same vector in place.
     */
    private SimpleVector smoothedDirection;
    private SimpleVector smoothedPosition;
    private float tiltAngle;
    private Object3D target;// 物体
    private float eyeHeight;// 眼睛位置Y轴高度
    private float lookAngle;

    /**
     * 相机记录的摄像机相对于旋转物体的世界坐标系位置
     */
    private SimpleVector cameraPosition;

    /**
     * 相机相对于旋转物体本地坐标系位置(相对于旋转物体本地坐标系原点的坐标位置)
     */
    private SimpleVector localPosition;

    /**
     * 相机的本地坐标系方向
     */
    private SimpleVector localDirection;

    /**
     * 相机转动中心的世界坐标系位置
     */
    private SimpleVector pivotPosition;

    /**
     * 用来做相机矩阵变换
     */
    private Matrix transformMatrix;

    public ViewModeFps(CameraController controller) {
        super(controller);
        Debug.assertNotNull(camera);
    }

    @Override
    boolean onTouch(TouchData touchData) {
        // This returns true without calling the base handler, so this mode ignores drag input.
        return true;
    }

    @Override
    void update(long dt) {
        // The target check comes first, so an update before init throws this message instead of
        // failing on the null fpsType in the switch.
        if (target == null) {
            throw new RuntimeException("Should call ViewModeFps.init() to init first!");
        }
        switch (fpsType) {
            case OBJECT_DIRECTION:
                updateObjectDirection(dt);
                break;
            case SPEC_POS_AND_DIR:
                updateSpecPosAndDir(dt);
                break;
            default:
                throw new RuntimeException("undefined camera fps type: " + fpsType);
        }
    }

    public void init(Object3D target, float eyeHeight, float lookAngle, float tiltAngle) {
        this.tiltAngle = tiltAngle;
        this.fpsType = FpsType.OBJECT_DIRECTION;
        this.target = target;
        this.eyeHeight = eyeHeight;
        this.lookAngle = lookAngle;
        // The fields are set before this call because update needs the target and the type. dt is
        // not read by updateObjectDirection, so passing 0 is enough to place the camera at once.
        update(0);
    }

    private void updateObjectDirection(long dt) {
        SimpleVector t = target.I();// 获取对象中心点世界坐标系位置
        SimpleVector dir = target.x();// 获取对象中心点旋转的方向

        t.y += eyeHeight;// 眼睛位置Y轴高度变换
        dir.b(lookAngle);
        t.j(dir);

        // 实现跟随的弹簧效果， 随着目标移动角色的位置改变
        if (smoothedPosition != null) {
            // The factor 0.9 goes on the new position and 0.1 on the stored one, and the two sum
            // to 1. On the first call the raw position is used because there is nothing stored
            // yet.
            t.b(0.9f);
            smoothedPosition.b(0.1f);
            t.j(smoothedPosition);
        }
        SimpleVector newDirection = target.x();
        // The object is turned by tiltAngle, x() is read, and then the object is turned by
        // -tiltAngle. This samples a tilted direction and leaves the object as it was. A tilt of 0
        // skips all three steps.
        if (tiltAngle != 0) {
            target.b(tiltAngle);
            newDirection = target.x();
            target.b(-tiltAngle);
        }

        // 实现跟随的平滑方向，随着目标转向移动角色的转向而控制摄像机的视角
        if (smoothedDirection != null) {
            // The weights are reversed compared with the position, with 0.1 on the new direction
            // and 0.9 on the stored one, so the view direction follows more slowly than the eye
            // position.
            newDirection.b(0.1f);
            smoothedDirection.b(0.9f);
            newDirection.j(smoothedDirection);
        }
        smoothedDirection = newDirection;

        smoothedPosition = t;
        camera.c(t);
        camera.a(newDirection, target.w());
    }

    private void updateSpecPosAndDir(long dt) {
        transformMatrix.b();

        // 暂存相机的本地坐标系位置，为了应用mat的变换的时候存储中间变换结果（相对于本地坐标系的位置）
        SimpleVector pos = SimpleVector.a(localPosition);
        // 暂存相机的本地坐标系方向，为了应用mat的变换的时候存储中间变换结果
        SimpleVector dir = SimpleVector.a(localDirection);

        float cameraX = cameraPosition.x;
        float cameraY = cameraPosition.y;
        float cameraZ = cameraPosition.z;

        // The row-3 entries are first set to minus the sum of pivot and camera position. After the
        // y() matrix of the target is applied, they are set to that sum plus target.t().
        transformMatrix.set(3, 0, -pivotPosition.x - cameraX);
        transformMatrix.set(3, 1, -pivotPosition.y - cameraY);
        transformMatrix.set(3, 2, -pivotPosition.z - cameraZ);

        dir.b(transformMatrix);
        pos.b(transformMatrix);

        pos.b(target.y());
        dir.b(target.y());

        // 获取目标对象的世界坐标系位置
        SimpleVector tOffset = target.t();
        transformMatrix.set(3, 0, cameraX + pivotPosition.x + tOffset.x);
        transformMatrix.set(3, 1, cameraY + pivotPosition.y + tOffset.y);
        transformMatrix.set(3, 2, cameraZ + pivotPosition.z + tOffset.z);

        pos.b(transformMatrix);
        dir.b(transformMatrix);

        camera.c(pos);
        camera.b(dir);

        CameraController.turnAround(camera);
    }

}
