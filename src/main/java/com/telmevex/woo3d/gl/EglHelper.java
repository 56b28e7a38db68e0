/*
 * Static wrappers over EGL10 queries used by EglConfigChooser: reading one config attribute,
 * counting and fetching the configs for an attribute list, and logging the EGL strings and a
 * config's main attributes. Failed EGL calls become fallback values (a default, 0 or null) rather
 * than exceptions.
 */
package com.telmevex.woo3d.gl;

import com.telmevex.woo3d.util.Logger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Helper for initializing egl config 
 */
public class EglHelper {
	/**
	 * Returns def when eglGetConfigAttrib reports failure, so the caller picks the value that
	 * marks an unreadable attribute.
	 */
	public static int getConfigAttrib(EGL10 egl, EGLDisplay display,
			EGLConfig config, int attrib, int def) {
 
		int[] value = new int[1];

		return egl.eglGetConfigAttrib(display, config,
				attrib, value) ? value[0] : def;
	}
	
	/**
	 * A null output array of size 0 makes eglChooseConfig only report how many configs match; a
	 * failed call counts as 0.
	 */
	public static int countConfigs(EGL10 egl, EGLDisplay display, int[] attrib_list) {
		int[] num_config = new int[1];
		return egl.eglChooseConfig(display,
				attrib_list, null, 0, num_config) ? num_config[0] : 0;
	}
	
	public static void logVersionInfo(EGL10 egl, EGLDisplay display) {
		String str = egl.eglQueryString(display, EGL10.EGL_VENDOR);
		Logger.log("egl vendor: " + str);
		str = egl.eglQueryString(display, EGL10.EGL_VERSION);
		Logger.log("egl version: " + str);
		str = egl.eglQueryString(display, EGL10.EGL_EXTENSIONS);
		Logger.log("egl extension: " + str);
	}
	
	/**
	 * Passes -1 as the default, so a logged -1 means that attribute could not be queried.
	 */
	public static void logConfig(EGL10 egl, EGLDisplay display, EGLConfig config) {
		int value = getConfigAttrib(egl, display, config,
				EGL10.EGL_RED_SIZE, -1);
		Logger.log("eglconfig: EGL_RED_SIZE: " + value);
		value = getConfigAttrib(egl, display, config,
				EGL10.EGL_GREEN_SIZE, -1);
		Logger.log("eglconfig: EGL_GREEN_SIZE: " + value);
		value = getConfigAttrib(egl, display, config,
				EGL10.EGL_BLUE_SIZE, -1);
		Logger.log("eglconfig: EGL_BLUE_SIZE: " + value);
		value = getConfigAttrib(egl, display, config,
				EGL10.EGL_ALPHA_SIZE, -1);
		Logger.log("eglconfig: EGL_ALPHA_SIZE: " + value);
		value = getConfigAttrib(egl, display, config,
				EGL10.EGL_DEPTH_SIZE, -1);
		Logger.log("eglconfig: EGL_DEPTH_SIZE: " + value);
		value = getConfigAttrib(egl, display, config,
				EGL10.EGL_RENDERABLE_TYPE, -1);
		Logger.log("eglconfig: EGL_RENDERABLE_TYPE: " + value);
		value = getConfigAttrib(egl, display, config,
				EGL10.EGL_SAMPLE_BUFFERS, -1);
		Logger.log("eglconfig: EGL_SAMPLE_BUFFERS: " + value);
		value = getConfigAttrib(egl, display, config,
				EGL10.EGL_SAMPLES, -1);
		Logger.log("eglconfig: EGL_SAMPLES: " + value);
		value = getConfigAttrib(egl, display, config,
				EGL10.EGL_STENCIL_SIZE, -1);
		Logger.log("eglconfig: EGL_STENCIL_SIZE: " + value);
	}
	
	/**
	 * Fills at most num configs; returns null when the call fails or nothing matches, and slots
	 * past the reported count stay null.
	 */
	public static EGLConfig[] chooseConfigs(EGL10 egl, EGLDisplay display, int num, int[] attrib_list) {
		EGLConfig[] properEglconfigs = new EGLConfig[num];
		int[] num_config = new int[1];
		return (egl.eglChooseConfig(display, attrib_list,
				properEglconfigs, num, num_config)
				&& (num_config[0] > 0)) ? properEglconfigs : null;
	}
}
