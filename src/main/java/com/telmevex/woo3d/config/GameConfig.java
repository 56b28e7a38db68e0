/*
 * Holds global settings as mutable public static fields that any code can read or change. By
 * default, debug mode, wireframe and fog are off, and lighting, shadows and vsync are on.
 */
package com.telmevex.woo3d.config;

import com.threed.jpct.RGBColor;

public final class GameConfig {

    /** 是否调试版本 */
    public static boolean debugMode = false;

    /** 背景清除颜色 */
    public static RGBColor clearColor = RGBColor.b;

    /** 线框模式 */
    public static boolean wireframe = false;

    /** 光照模式 */
    public static boolean lightingEnabled = true;

    /** 阴影 */
    public static boolean shadowsEnabled = true;

    /** 雾效 */
    public static boolean fogEnabled = false;

    /** 垂直同步模式 */
    public static boolean vsyncEnabled = true;

}
