package com.telmevex.woo3d.loader;

import java.util.Map;

/**
 * Loading event handler
 */
public interface LoadListener {
	/**
	 * Receives a type code, the sending object and a raw map of parameters.
	 */
	void onLoaded(int type, Object sender, Map params);
}
