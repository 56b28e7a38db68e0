package com.telmevex.woo3d.camera;

/**
 * 摄像机视图模式：无，移动，旋转，旋转物体,FPS,Following
 */

public enum ViewModeType {

    /** 无观察模式 */
    NONE,
    /** 移动 */
    MOVE,
    /** 旋转 */
    ROTATE,
    /** 旋转物体 */
    ROTATE_OBJ,
    /** First-person Shooter */
    FPS,
    /** 跟随 */
    FOLLOW,
}
