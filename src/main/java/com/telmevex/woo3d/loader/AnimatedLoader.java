package com.telmevex.woo3d.loader;

import android.content.Context;

import com.telmevex.woo3d.util.Logger;

import raft.jpct.bones.Animated3D;

/**
 * Object3D cache with extension to load/unload Animated3D
 */
public class AnimatedLoader extends ResourceCache {
	
	public AnimatedLoader(Context context) {
		super(context);
	}
	
	/**
	 * Throws if the name is already cached. Only the first Animated3D in the group file is kept; it
	 * is given modelName, the key ResourceRegistry removes it by.
	 */
	public Animated3D loadAnimated3D(String modelName, String modelPath) {
		Logger.log("load animated3D: " + modelName
				+ ", file: " + modelPath);
		if (contains(modelName))
			throw new RuntimeException("已经加载了同名的Animated3D: " + modelName);
		Animated3D model = AssetReader.loadAnimatedGroup(context,
				modelPath).a(0);
		model.a(modelName);
		put(modelName, model);
		return model;
	}
	
	public void unloadAnimated3D(String modelName) {
		Logger.log("unload animated3D: " + modelName);
		remove(modelName);
	}
}
