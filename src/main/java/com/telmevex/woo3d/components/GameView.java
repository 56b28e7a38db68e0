/*
 * GLSurfaceView that requests an OpenGL ES 2 context when GlCapabilities reports version 2 and
 * uses a translucent surface. It tracks whether its surface currently exists. The surface
 * callbacks log, defer to the superclass and then update the readiness flag.
 */
package com.telmevex.woo3d.components;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;

import com.telmevex.woo3d.gl.EglConfigChooser;
import com.telmevex.woo3d.gl.GlCapabilities;

// This class holds the GL rendering thread and the view settings.
public class GameView extends GLSurfaceView {
    /**
     * Marked volatile because the surface callbacks write it while other threads may read it
     * through isSurfaceReady.
     */
    private volatile boolean surfaceReady;

    public GameView(Context context) {
        super(context);
        configure();
        // Control the alpha channel of this GLSurfaceView.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        Log.d("jPCT-AE", "new GameView3D");
    }

    /**
     * GLSurfaceView accepts a config chooser and client version only before setRenderer, so these
     * are applied from the constructor.
     */
    private void configure() {
        int glesVersion = GlCapabilities.getGlEsVersion(getContext());
        boolean useGLES20 = (glesVersion == 2);

        setEGLConfigChooser(new EglConfigChooser(useGLES20, true));
        if (useGLES20) setEGLContextClientVersion(2);
    }

    public boolean isSurfaceReady()
    {
        return surfaceReady;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.d("jPCT-AE", "GameView3D: surfaceChanged, format: " + format);
        Log.d("jPCT-AE", "GameView3D: surfaceChanged, width and height: " + w + ", " + h);
        super.surfaceChanged(holder, format, w, h);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("jPCT-AE", "GameView3D: surfaceCreated, width and height: " + holder.getSurfaceFrame().width() + ", " + holder.getSurfaceFrame().height());
        super.surfaceCreated(holder);

        // The flag is set only after the superclass has handled the new surface, and cleared only
        // after it has handled destruction.
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("jPCT-AE", "GameView3D: surfaceDestroyed");
        super.surfaceDestroyed(holder);

        surfaceReady = false;
    }

}
