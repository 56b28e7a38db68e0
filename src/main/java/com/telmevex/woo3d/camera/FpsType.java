package com.telmevex.woo3d.camera;

/**
 * 摄像机视角参考类型： 物体的视角，指定的位置和指向
 */
enum FpsType {

    /**
     * 物体的视角
     */
    OBJECT_DIRECTION,

    /**
     * 指定的位置和指向
     */
    SPEC_POS_AND_DIR

}
