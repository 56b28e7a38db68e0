/*
 * Keeps a sky object in its own World, separate from the scene's world. setSky adds the object to
 * that world at most once and attaches a SkyRenderTask that points back at this manager; render is
 * handed the scene World on each call and draws this world into the same frame buffer.
 */
package com.telmevex.woo3d.util;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class SkyManager {
	private World world;
	private Object3D sky;

	public SkyManager() {
		world = new World();
		world.a(255, 240, 244);
	}

	public void setSky(Object3D sky) {
		this.sky = sky;
		sky.c(false);
		// 将方块添加到世界中
		if (world.a(this.sky.l()) == null) {
			Logger.log("add sky to world");
			Logger.log("sky position: " + sky.I());
			Logger.log("sky origin: " + sky.u());
			world.b(this.sky);
		}

		this.sky.a(new SkyRenderTask(this));
	}

	public void moveSky(SimpleVector delta) {
		world.b().c(delta);
	}

	public void render(World world, FrameBuffer fb) {
		// 同步天空盒对应的世界和正常场景对应世界的相机方向
		this.world.b().a(world.b().e());
		// 将天空盒世界投射到显示框架上
		this.world.a(fb);
		// 在显示器上显示这个世界
		this.world.b(fb);
	}

	protected final Object3D getSky() {
		return sky;
	}

	/**
	 * After dispose both fields are null, so setSky, moveSky and render can no longer be used on
	 * this instance.
	 */
	protected void dispose() {
		World.a((Thread) null);
		world.a();
		sky = null;
		world = null;
	}
}
