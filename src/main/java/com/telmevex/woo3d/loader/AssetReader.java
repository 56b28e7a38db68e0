/*
 * Static helpers that open files from the app's assets and turn them into jPCT textures, Object3D
 * models and bones AnimatedGroups, plus calls that detach a named texture from a FrameBuffer or
 * upload pending textures to one. Each loader turns an IOException into a RuntimeException whose
 * message ends with the exception's message, and runs per-object setup calls on what it reads
 * before returning it. Object3DLoader, Object3DGroupLoader and AnimatedLoader read through these
 * methods; only the named loadTexture puts a texture into the shared TextureManager.
 */
package com.telmevex.woo3d.loader;

import android.content.Context;
import android.util.Log;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.telmevex.woo3d.config.GameConfig;
import com.telmevex.woo3d.util.Logger;

import java.io.IOException;
import java.io.InputStream;

import raft.jpct.bones.Animated3D;
import raft.jpct.bones.AnimatedGroup;
import raft.jpct.bones.BonesIO;

/**
 * Binary/ASCII resources reading helper
 */
final class AssetReader {
	/**
	 * Registers the texture under textureName before closing the stream, so the TextureManager
	 * entry exists once this returns; texture.e receives GameConfig.fogEnabled.
	 */
	public static Texture loadTexture(Context context, String textureName,
			String texturePath, boolean useAlpha) {
		try {
			Log.d("texture","load texture: " + textureName + ", file: assets/" + texturePath);
			/* Open the texture as InputStream */
			InputStream bmp_is = context.getAssets().open(
					texturePath);
			/* Load the bitmap into jPCT */
			Texture texture = new Texture(bmp_is,
					useAlpha);
			texture.e(GameConfig.fogEnabled);
			/* Register this name for the bitmap */
			registerTexture(texture, textureName);
			bmp_is.close();
			return texture;
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("can't open the texture file: assets/"
					+ e.getMessage());
		}
	}
	
	/**
	 * Same reading as the named overload, but the texture is not registered; the caller keeps it.
	 */
	public static Texture loadTexture(Context context, String texturePath, boolean useAlpha) {
		try {
			InputStream bmp_is = context.getAssets().open(
					texturePath);
			Texture texture = new Texture(bmp_is, useAlpha);
			texture.e(GameConfig.fogEnabled);
			bmp_is.close();
			return texture;
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("can't open the texture file: assets/"
					+ e.getMessage());
		}
	}
    
	/**
	 * A name already in the TextureManager has its texture swapped in place instead of a second
	 * entry being added.
	 */
	private static void registerTexture(Texture texture, String name) {
		TextureManager textureManager = TextureManager.getInstance();
		if (textureManager.containsTexture(name)) {
			textureManager.replaceTexture(name, texture);
			Logger.log("relpace texture: " + name);
		}
		else {
			textureManager.addTexture(name, texture);
			Logger.log("add new texture: " + name);
		}
	}

	/**
	 * Runs the same TextureManager calls as unloadTexture.
	 */
	public static void removeAndUnloadTexture(String name, FrameBuffer buffer) {
		Log.d("texture","removeAndUnload texture " + name);
		TextureManager textureManager = TextureManager.getInstance();
		textureManager.a(buffer, textureManager.d(name));
	}
	
	/**
	 * Counterpart of removeAndUnloadTexture: uploads the textures not yet on the buffer, the named
	 * one among them.
	 */
	public static void addFrameBuffer(String name, FrameBuffer buffer) {
		Log.d("texture","add texture " + name);
		TextureManager.getInstance().a(buffer);
	}

	public static void unloadTexture(String name, FrameBuffer buffer) {
		Log.d("texture","unload texture " + name);
		TextureManager textureManager = TextureManager.getInstance();
		textureManager.a(buffer, textureManager.d(name));
	}
	
	/**
	 * A failure to open throws, but a failure to close is only printed, since the models were
	 * already read.
	 */
	public static Object3D[] loadObject3DGroup(Context context, String filePath) {
		InputStream file_is;
		try {
			file_is = context.getAssets().open(filePath);
		} catch (IOException e) {
			throw new RuntimeException("can't open the obj file: assets/" + e.getMessage());
		}
		Object3D[] model = Loader.loadOBJ(file_is, null, 1.0f);
		try {
			file_is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (Object3D obj : model) {
	    	obj.i();
	    	obj.f();
	    	obj.D().d();
	    }
		return model;
	}
	
	public static Object3D loadObject3D(Context context, String filePath) {
		// try-with-resources closes the stream on both the success and the failure path.
		try (InputStream file_is = context.getAssets().open(filePath)) {
			Object3D model = Loader.loadSerializedObject(file_is);
	    	model.i();
			return model;
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("can't open the ser file: assets/"
					+ e.getMessage());
		}
	}
	
	/**
	 * ClassNotFoundException can come from BonesIO.loadGroup and is rethrown unchecked like the
	 * I/O errors.
	 */
	public static AnimatedGroup loadAnimatedGroup(Context context, String filePath) {
		try (InputStream is = context.getAssets().open(filePath)) {
			AnimatedGroup group = BonesIO.loadGroup(is);
			for (Animated3D ani : group) {
				ani.i();
				ani.f();
				group.a().b(ani);
			}
			return group;
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("can't open the bones file: assets/"
					+ e.getMessage());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Class not found!");
		}
	}
}
