/*
 * Static holders shared across the game for the engine, a Handler, a raw map and the camera
 * controller.
 */
package com.telmevex.woo3d.util;

import android.os.Handler;

import com.telmevex.woo3d.engine.Engine;
import com.telmevex.woo3d.camera.CameraController;

import java.util.HashMap;
import java.util.Map;

public final class GlobalState {
    public static Engine engine;

    public static Handler handler;

    public static Map map;

    public static CameraController cameraController;

    public static void reset() {
        engine = null;
        handler = null;
        map = null;
        cameraController = null;
    }

    public static void init(final Handler handler) {
        GlobalState.handler = handler;
        // The handler is always replaced, but the engine and map are built only when engine is
        // null, so repeated init calls keep them until reset clears every field.
        if (engine == null) {
            engine = new Engine();
            map = new HashMap(24);
        }
    }
}
