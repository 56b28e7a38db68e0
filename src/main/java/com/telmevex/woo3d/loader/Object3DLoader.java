/*
 * Caches single Object3D models read from serialized assets through AssetReader, keyed by name.
 */
package com.telmevex.woo3d.loader;

import android.content.Context;

import com.threed.jpct.Object3D;
import com.telmevex.woo3d.util.Logger;

/**
 * Object3D cache with extension to load/unload object3D
 */
public class Object3DLoader extends ResourceCache {
	
	public Object3DLoader(Context context) {
		super(context);
	}
	
	/**
	 * Throws before reading if modelName is cached; the model receives modelName through a()
	 * before being stored.
	 */
	public Object3D loadObject3D(String modelName, String modelPath) {
		Logger.log("load object3d: " + modelName
				+ ", file: " + modelPath);
		if (contains(modelName))
			throw new RuntimeException("已经有一个同名的Object3D被加载： " + modelName);
		Object3D model = AssetReader.loadObject3D(context,
				modelPath);
		model.a(modelName);
		put(modelName, model);
		return model;
	}
	
	@Override
	public void clear() {
		entries.clear();
	}
	
	public void unloadObject3D(String modelName) {
		Logger.log("unload object3d: " + modelName);
		remove(modelName);
	}
	
	/**
	 * Reads a new object from the given asset path on each call, without consulting or filling the
	 * cache.
	 */
	public Object3D getObject3D(String modelName) {
		return AssetReader.loadObject3D(context, modelName);
	}
}
