package com.telmevex.woo3d.loader;

import java.util.Map;

/**
 * Loading event handler
 */
public interface LoadListener {
	/**
	 * Receives a status code, the sending object and a raw map of parameters.
	 */
	void onLoaded(int status, Object sender, Map params);
}
