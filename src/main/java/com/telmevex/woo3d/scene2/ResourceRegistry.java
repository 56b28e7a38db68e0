/*
 * Keeps three fixed-size lists of up to 128 entries each: texture names, models freed directly,
 * and models unloaded through the shared caches. The register and track calls append at the first
 * empty slot and throw on a repeat or when the list is full. The matching release calls walk each
 * list from the front, free every entry and clear its slot. The stored context supplies the frame
 * buffer needed when textures are unloaded.
 */
package com.telmevex.woo3d.scene2;

import com.threed.jpct.Object3D;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.context.GameContextAware;
import com.telmevex.woo3d.loader.Caches;
import com.telmevex.woo3d.util.Logger;

import raft.jpct.bones.Animated3D;

/**
 * 游戏资源注册器
 *
 * 1、我们通过自己的注册器来监控纹理是否需要释放掉。
 * 2、通过注册器可以监控游戏各种资源的被释放情况。
 */
public final class ResourceRegistry implements GameContextAware {
	private final static int MAX_COUNT = 128;
	/**
	 * Each array fills front to back without gaps, because entries are added only at the first
	 * null slot and cleared only by a full pass from index 0; every release loop relies on this
	 * and stops at the first null.
	 */
	private String[] textureNames = new String[MAX_COUNT];
	private Object3D[] models = new Object3D[MAX_COUNT];
	private Object3D[] registeredModels = new Object3D[MAX_COUNT];
	private GameContext context;

	ResourceRegistry(GameContext gameContext) {
		onContextReady(gameContext);
	}

	public void releaseModels() {
		for (int i = 0; i < MAX_COUNT; i++) {
			Object3D obj = models[i];
			if (obj == null)
				break;
			if (obj instanceof Animated3D) {
				((Animated3D)obj).S();
				((Animated3D)obj).T();
			}
			obj.B();
			obj.C();
			models[i] = null;
		}
	}

	public void registerModel(Object3D obj) {
		boolean stored = false;
		for (int i = 0; i < MAX_COUNT; i++) {
			if (registeredModels[i] == null) {
				registeredModels[i] = obj;
				stored = true;
				break;
			}
			// The duplicate check compares by identity and only sees entries before the first
			// empty slot, which with the packed layout is every stored model.
			if (registeredModels[i] == obj) {
				throw new RuntimeException("错误：该模型已经注册过：" + obj.l());
			}
		}
		if (!stored)
			throw new RuntimeException("超过注册自动移除模型的最大限制： " + MAX_COUNT);
	}

	@Override
	public void onContextReady(GameContext gameContext) {
		context = gameContext;
	}

	public void registerTexture(String name) {
		boolean stored = false;
		for (int i = 0; i < MAX_COUNT; i++) {
			if (textureNames[i] == null) {
				textureNames[i] = name;
				stored = true;
				break;
			}
			if (textureNames[i].equals(name))
				throw new RuntimeException("该纹理已经注册过了: " + name);
		}
		// Reached only when all 128 slots are taken; every stored name is logged before the
		// exception so the full list can be inspected.
		if (!stored) {
			for (int i = 0; i < MAX_COUNT; i++)
				Logger.log("auto remove texture: " + textureNames[i]);
			throw new RuntimeException("超过注册自动清理纹理的最大限制： " + MAX_COUNT);
		}
	}

	public void releaseRegisteredModels() {
		for (int i = 0; i < MAX_COUNT; i++) {
			Object3D obj = registeredModels[i];
			if (obj == null)
				break;
			if (obj instanceof Animated3D) {
				Caches.animated3Ds.unloadAnimated3D(obj.l());
			} else {
				Caches.object3Ds.unloadObject3D(obj.l());
			}
			registeredModels[i] = null;
		}
	}

	public void trackModel(Object3D obj) {
		boolean stored = false;
		for (int i = 0; i < MAX_COUNT; i++) {
			if (models[i] == null){
				models[i] = obj;
				stored = true;
				break;
			}

			if (models[i] == obj)
				throw new RuntimeException("错误：该模型已经注册过：" + obj.l());
		}

		if (!stored) {
			throw new RuntimeException("超过注册自动清理模型的最大限制： " + MAX_COUNT);
		}
	}

	public void releaseTextures() {
		for (int i = 0; i < MAX_COUNT; i++) {
			String texture = textureNames[i];
			if (texture == null)
				break;
			Logger.log("free texture: " + texture);
			Caches.textures.unload(texture, getContext().getFrameBuffer());
			textureNames[i] = null;
		}
		System.gc();
	}

	public GameContext getContext() {
		return context;
	}
}
