/*
 * Puts the camera at a fixed offset from an Object3D on every frame and aims it at that object.
 * init must supply the object and the offset before the controller updates in FOLLOW mode,
 * otherwise update throws. Touch input has no effect on this mode.
 */
package com.telmevex.woo3d.camera;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.util.Debug;
import com.telmevex.woo3d.util.TouchData;

public class ViewModeFollow extends ViewModeBase {

    private SimpleVector offset;
    private Object3D target;

    public ViewModeFollow(CameraController controller) {
        super(controller);
        // camera was already taken from the controller by the base constructor, so this checks
        // that the controller had a camera.
        Debug.assertNotNull(camera);
    }

    public void init(Object3D target, SimpleVector offset) {
        this.target = target;
        this.offset = offset;
    }

    @Override
    void update(long dt) {
        if (target == null) {
            throw new RuntimeException("Should call ViewModeFollow.init() to init first!");
        }
        SimpleVector position = SimpleVector.a(offset);
        position.j(target.t());
        camera.c(position);

        // 朝向目标
        // Aiming is followed by turnAround, like every other mode.
        camera.b(target.I());

        CameraController.turnAround(camera);
    }

    @Override
    boolean onTouch(TouchData touchData) {
        // This returns true without calling the base handler, so touching and the touch deltas are
        // never recorded in this mode.
        return true;
    }

}
