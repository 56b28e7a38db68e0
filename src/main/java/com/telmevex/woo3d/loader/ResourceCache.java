package com.telmevex.woo3d.loader;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for name-keyed resource caches; subclasses may redirect get, contains and clear to another
 * store.
 */
public abstract class ResourceCache {

	protected final Context context;
	// managed entries
	protected Map entries = new HashMap(128);

	public ResourceCache(Context context) {
		this.context = context;
	}

	/**
	 * Clear all the cached resources.
	 */
	public void clear() {
		entries.clear();
	}

	/**
	 * Add a resource entry in the cache.
	 * 
	 * @param name resource name
	 * @param resource resource itself
	 */
	public final void put(String name, Object resource) {
		// Putting an existing name replaces the earlier resource.
		entries.put(name, resource);
	}

	/**
	 * Remove a resource entry in the cache.
	 * 
	 * @param name resource name
	 */
	protected final void remove(String name) {
		entries.remove(name);
	}

	/**
	 * Get a resource entry from the cache.
	 * 
	 * @param name resource name
	 */
	public Object get(String name) {
		return entries.get(name);
	}

	/**
	 * Check the existence of a resource entry in the cache.
	 * 
	 * @param name resource name
	 */
	public boolean contains(String name) {
		// Tests key presence, so a name stored with a null resource still counts as contained.
		return entries.containsKey(name);
	}
}
