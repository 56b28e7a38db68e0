/*
 * Picks the EGL framebuffer config for a GLSurfaceView, taking a single match on the simple path
 * or walking a fallback ladder for OpenGL ES 2.0. The ES 2.0 path tries two-sample MSAA (only when
 * GameConfig.lightingEnabled), then the coverage attributes, then no antialiasing, using
 * EglHelper.countConfigs to test each attribute list before fetching the configs. The tier taken
 * is stored in the static field i.W as 1, 2 or 0, and each failure sets i.W to 0 and throws
 * RuntimeException. The chosen config's attributes are logged through EglHelper before it is
 * returned.
 */
package com.telmevex.woo3d.gl;

import android.opengl.GLSurfaceView;

import com.threed.jpct.i;
import com.telmevex.woo3d.config.GameConfig;
import com.telmevex.woo3d.util.Logger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Configuration chooser used in game.
 */
public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
	
	/**
	 * alpha selects an alpha size of 8 bits, otherwise 0; the value goes into all three ES 2.0
	 * attribute lists.
	 */
	public EglConfigChooser(boolean use_es2, boolean alpha) {
		useGles2 = use_es2;
		alphaSize = alpha ? 8 : 0;
	}

	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		EglHelper.logVersionInfo(egl, display);
		if (useGles2) {
			Logger.log("support opengl-es 2.0");
			return chooseGles2Config(egl, display);
		}
		else
			return chooseSimpleConfig(egl, display);
	}
	
	/**
	 * Each tier's count sizes the array that chooseBestConfig fills, so the attribute list passed
	 * on must be the same one that was counted.
	 */
	private EGLConfig chooseGles2Config(EGL10 egl, EGLDisplay display) {
		int num_config = 0;
		int[] attrib_list = null;
		// 0. use MSAA, 2 samples
		if (GameConfig.lightingEnabled && (num_config = EglHelper.countConfigs(egl, display,
				msaaAttribs())) > 0) {
			i.W = 1;
			attrib_list = msaaAttribs();
			Logger.log("choose EGLConfig: MSAA enabled with 2 samples!");
		}
		// 1. using CSAA
		else if ((num_config = EglHelper.countConfigs(egl, display,
				coverageAttribs())) > 0) {
			i.W = 2;
			attrib_list = coverageAttribs();
			Logger.log("choose EGLConfig: CSAA enabled!");
		}
		// 2. no antialiasing
		else if ((num_config = EglHelper.countConfigs(egl, display,
					baseAttribs())) > 0) {
			i.W = 0;
			attrib_list = baseAttribs();
			Logger.log("choose EGLConfig: NoAA enabled!");
		}
		else
			failChoose();
		// failChoose throws, so past the ladder num_config is positive and attrib_list is set.
		EGLConfig eglconfig = chooseBestConfig(egl, display, num_config, attrib_list);
		if (eglconfig == null) {
			failChoose();
		}
		EglHelper.logConfig(egl, display, eglconfig);
		return eglconfig;
	}
	
	/**
	 * Requests at least 16 depth bits and 1 alpha bit and keeps the first of at most one match;
	 * only a failed call throws.
	 */
	private EGLConfig chooseSimpleConfig(EGL10 egl, EGLDisplay display) {
		int[] attrib_list = { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_ALPHA_SIZE, 1,
				EGL10.EGL_NONE };
		EGLConfig[] eglconfigs = new EGLConfig[1];

		boolean result = egl.eglChooseConfig(display, attrib_list,
				eglconfigs, eglconfigs.length, new int[1]);
		if (!result) {
			throw new RuntimeException("can't find egl config: "
					+ egl.eglGetError());
		}
		return eglconfigs[0];
	}
	
	/**
	 * Red must equal 8 exactly, so a config with deeper red is passed over; with no such config
	 * index 0 is used, e.g. reds {10, 8} pick index 1, reds {10} pick index 0.
	 */
	private EGLConfig chooseBestConfig(EGL10 egl, EGLDisplay display, int num_config, int[] attrib_list) {
		int best = -1;
		EGLConfig[] eglConfigs = EglHelper.chooseConfigs(egl, display, num_config, attrib_list);
		if (eglConfigs == null)
			failChoose();
		// prefer the first config with 8 bits of red
		for (int i = 0; i < eglConfigs.length; i++) {
			int red = EglHelper.getConfigAttrib(egl, display, eglConfigs[i], EGL10.EGL_RED_SIZE, 0);
			if (red == 8) {
				best = i;
				break;
			}
		}
		if (best == -1) {
			Logger.log("Unable to find a matching config...using default!");
			best = 0;
		}
		return eglConfigs[best];
	}
	
	private int[] baseAttribs() {
		return new int[]{ 
			EGL10.EGL_RED_SIZE, 8,
	    	EGL10.EGL_GREEN_SIZE, 8,
	    	EGL10.EGL_BLUE_SIZE, 8,
	    	EGL10.EGL_ALPHA_SIZE, alphaSize,
	    	EGL10.EGL_DEPTH_SIZE, 16,
	    	EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
			EGL10.EGL_NONE
		};
	}
	
	private int[] coverageAttribs() {
		return new int[]{ 
			EGL10.EGL_RED_SIZE, 8,
	    	EGL10.EGL_GREEN_SIZE, 8,
	    	EGL10.EGL_BLUE_SIZE, 8,
	    	EGL10.EGL_ALPHA_SIZE, alphaSize,
	    	EGL10.EGL_DEPTH_SIZE, 16,
	    	EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
	    	12512, 1, // EGL_COVERAGE_BUFFERS_NV
	    	12513, 2, // EGL_COVERAGE_SAMPLES_NV
	    	12514, 12515, // EGL_DEPTH_ENCODING_NV: EGL_DEPTH_ENCODING_NONLINEAR_NV
			EGL10.EGL_NONE
	    };
	}
	
	private int[] msaaAttribs() {
		return new int[]{ 
			EGL10.EGL_RED_SIZE, 8,
	    	EGL10.EGL_GREEN_SIZE, 8,
	    	EGL10.EGL_BLUE_SIZE, 8,
	    	EGL10.EGL_ALPHA_SIZE, alphaSize,
	    	EGL10.EGL_DEPTH_SIZE, 16,
	    	EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
	    	EGL10.EGL_SAMPLE_BUFFERS, 1,
	    	EGL10.EGL_SAMPLES, 2,
			EGL10.EGL_NONE
	    };
	}
	
	private void failChoose() {
		i.W = 0;
		Logger.log("Failed to choose config!");
		throw new RuntimeException("failed to choose egl config");
	}
	
	private boolean useGles2;
	private int alphaSize = 0;
}
