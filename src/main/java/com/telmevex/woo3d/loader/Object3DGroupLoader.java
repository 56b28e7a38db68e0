/*
 * Caches arrays of Object3D read from OBJ assets through AssetReader, keyed by a caller-chosen
 * name.
 */
package com.telmevex.woo3d.loader;

import android.content.Context;

import com.threed.jpct.Object3D;
import com.telmevex.woo3d.util.Logger;

/**
 * Object3D cache with extension to load object3D groups
 */
public class Object3DGroupLoader extends ResourceCache {
	
	public Object3DGroupLoader(Context context) {
		super(context);
	}
	
	/**
	 * The duplicate check runs before any asset is read, and the whole array is stored under
	 * modelName.
	 */
	public Object3D[] loadObject3DGroup(String modelName, String modelPath) {
		Logger.log("load object3d group: " + modelName
				+ ", file: " + modelPath);
		if (contains(modelName))
			throw new RuntimeException("已经有一个同名的Object3D group被加载： " + modelName);
		Object3D[] model = AssetReader.loadObject3DGroup(context,
				modelPath);
		put(modelName, model);
		return model;
	}
}
