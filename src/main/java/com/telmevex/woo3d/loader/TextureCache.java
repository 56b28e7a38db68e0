/*
 * Caches textures in the engine's TextureManager singleton instead of the inherited entries map.
 * get, contains and clear are redirected to that manager, and loading, frame buffer and unload
 * work is delegated to AssetReader.
 */
package com.telmevex.woo3d.loader;

import android.content.Context;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.telmevex.woo3d.util.Debug;

public class TextureCache extends ResourceCache {

	public TextureCache(Context context) {
		super(context);
	}

	public Texture getTexture(String name) {
		return TextureManager.getInstance().getTexture(name);
	}

	/**
	 * name and file are asserted non-null before delegating; SceneLoader calls this only when a
	 * file attribute exists.
	 */
	public Texture loadTexture(String name, String file, boolean useAlpha) {
		Debug.assertNotNull(name);
		Debug.assertNotNull(file);
		return AssetReader.loadTexture(context, name,
				file, useAlpha);
	}
	
	public Texture loadTexture(String file, boolean useAlpha){
		return AssetReader.loadTexture(context, file, useAlpha);
	}

	/**
	 * Clears the textures held by the texture manager.
	 */
	@Override
	public void clear() {
		// Works on the TextureManager, not on the inherited entries map.
		TextureManager.getInstance().c();
	}

	public void addFrameBuffer(String name, FrameBuffer frameBuffer) {
		AssetReader.addFrameBuffer(name, frameBuffer);
	}

	public void addTexture(String name, Texture texture) {
		TextureManager.getInstance().replaceTexture(name, texture);
	}

	public void unload(String name, FrameBuffer frameBuffer) {
		AssetReader.removeAndUnloadTexture(name, frameBuffer);
	}

	@Override
	public Object get(String key) {
		return getTexture(key);
	}

	/**
	 * SceneLoader calls this for texture elements without a file, so such textures must already be
	 * in the TextureManager.
	 */
	@Override
	public boolean contains(String key) {
		return TextureManager.getInstance().containsTexture(key);
	}
}
