package com.telmevex.woo3d.gl;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.opengl.GLES20;

import com.telmevex.woo3d.util.Logger;

/**
 * Check opengl capabilities
 */
public class GlCapabilities {
    
    /**
     * Gets the integer value of the major version number.
     */
    private static int extractMajorVersion(int reqGlEsVersion) {
        // The high 16 bits hold the major version, so 0x00020000 gives 2.
        return (reqGlEsVersion & 0xffff0000) >> 16;
    }

    /** 
     * Reads the supported opengl es version from the registered system features.
     *   1: opengl-es 1.0
     *   2: opengl-es 2.0
     */
	public static int getGlEsVersion(Context context) {
		// Stays 1 when no unnamed feature exists or none reports a version.
		int result = 1;

        PackageManager pm = context.getPackageManager();
        FeatureInfo[] infoList = pm.getSystemAvailableFeatures();
        if (infoList != null && infoList.length > 0) {
            for (FeatureInfo info : infoList) {
                // the opengl es feature is the one without a name
                if (info.name != null) {
                    continue;
                }

                // A reqGlEsVersion of 0 means the version is undefined, so the default of 1 is
                // kept. ES 3 and later run ES 2 as well, so they give 2.
                if (info.reqGlEsVersion != 0) {
                	result = Math.min(extractMajorVersion(info.reqGlEsVersion), 2);
                }

                // Only the first unnamed feature is examined; any later ones are ignored.
                return result;
            }
        }

		return result;
	}
	
	/** 
     * Print common opengl es states
     */
	public static void logGlStates(Context context) {
		// The glIsEnabled calls need a current GLES20 context on this thread. They are skipped
		// entirely when the device reports ES 1.
		if (getGlEsVersion(context) == 2) {
			Logger.log("GL_BLEND is: " + GLES20.glIsEnabled(GLES20.GL_BLEND));
			Logger.log("GL_CULL_FACE is: " + GLES20.glIsEnabled(GLES20.GL_CULL_FACE));
			Logger.log("GL_DEPTH_TEST is: " + GLES20.glIsEnabled(GLES20.GL_DEPTH_TEST));
			Logger.log("GL_DITHER is: " + GLES20.glIsEnabled(GLES20.GL_DITHER));
			Logger.log("GL_POLYGON_OFFSET_FILL is: " + GLES20.glIsEnabled(GLES20.GL_POLYGON_OFFSET_FILL));
			Logger.log("GL_SAMPLE_ALPHA_TO_COVERAGE is: " + GLES20.glIsEnabled(GLES20.GL_SAMPLE_ALPHA_TO_COVERAGE));
			Logger.log("GL_SAMPLE_COVERAGE is: " + GLES20.glIsEnabled(GLES20.GL_SAMPLE_COVERAGE));
			Logger.log("GL_SCISSOR_TEST is: " + GLES20.glIsEnabled(GLES20.GL_SCISSOR_TEST));
			Logger.log("GL_STENCIL_TEST is: " + GLES20.glIsEnabled(GLES20.GL_STENCIL_TEST));
		}
	}
	
	/**
	 * Prints nothing unless the device reports ES 2; the getString calls also need a current
	 * context.
	 */
	public static void logGlInfo(Context context) {
		if (getGlEsVersion(context) == 2) {
			// get vendor informations
			Logger.log("GL vendor:" + GLES20.glGetString(GLES20.GL_VENDOR));
			Logger.log("GL version:" + GLES20.glGetString(GLES20.GL_VERSION));
			Logger.log("GL renderer:" + GLES20.glGetString(GLES20.GL_RENDERER));
			Logger.log("GLSL version:" + GLES20.glGetString(GLES20.GL_SHADING_LANGUAGE_VERSION));
			Logger.log("GL extensions:" + GLES20.glGetString(GLES20.GL_EXTENSIONS));
    	}
    }

}
