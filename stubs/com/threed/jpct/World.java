// Stand-in for jPCT's World, written from this project's callers: keeps objects, camera, lights and ambient light; draws nothing.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class World {
	private static Thread defaultThread;

	private final Map<Integer, Object3D> objects = new LinkedHashMap<Integer, Object3D>();
	final List<ac> lights = new ArrayList<ac>();
	private Camera camera = new Camera();
	private int[] ambient = new int[3];

	public static void a(Thread thread) {
		defaultThread = thread;
	}

	/** Adds the object (once: keyed by its id). */
	public void b(Object3D obj) {
		objects.put(obj.id, obj);
	}

	public void a(Object3D[] objs) {
		for (Object3D obj : objs)
			b(obj);
	}

	/** The object with this name, or null. */
	public Object3D a(String name) {
		for (Object3D obj : objects.values())
			if (name.equals(obj.l()))
				return obj;
		return null;
	}

	/** Removes all objects. */
	public void c() {
		objects.clear();
	}

	/** Removes all lights. */
	public void d() {
		lights.clear();
	}

	/** Dispose: removes objects and lights. */
	public void a() {
		c();
		d();
	}

	public Camera b() {
		return camera;
	}

	public void a(Camera camera) {
		this.camera = camera;
	}

	/** Ambient light. */
	public void a(int r, int g, int b) {
		ambient = new int[] { r, g, b };
	}

	/** Render: nothing is drawn. */
	public void a(FrameBuffer buffer) {}

	/** Draw: nothing is drawn. */
	public void b(FrameBuffer buffer) {}

	/**
	 * Ray query: {distance, object} for the nearest visible object whose collision mode lets others
	 * check it (1 or 3) and whose world bounding box the ray from pos along dir meets within
	 * maxDistance (in lengths of dir); {Float.MAX_VALUE, null} if none.
	 */
	public Object[] a(SimpleVector pos, SimpleVector dir, float maxDistance) {
		Object3D best = null;
		float bestDistance = maxDistance;
		float[] p = { pos.x, pos.y, pos.z }, d = { dir.x, dir.y, dir.z };
		for (Object3D obj : objects.values()) {
			if (!obj.visible || (obj.collisionMode & 1) == 0)
				continue;
			// Hits are found on world bounding boxes only, unlike jPCT, which tests the object's
			// polygons.
			float[] box = obj.worldBox();
			float near = 0f, far = bestDistance;
			for (int k = 0; k < 3 && near <= far; k++) {
				if (d[k] == 0f) {
					if (p[k] < box[k * 2] || p[k] > box[k * 2 + 1])
						near = Float.POSITIVE_INFINITY;
				} else {
					float t1 = (box[k * 2] - p[k]) / d[k], t2 = (box[k * 2 + 1] - p[k]) / d[k];
					near = Math.max(near, Math.min(t1, t2));
					far = Math.min(far, Math.max(t1, t2));
				}
			}
			if (near <= far) {
				best = obj;
				bestDistance = near;
			}
		}
		return new Object[] { best == null ? Float.MAX_VALUE : bestDistance, best };
	}
}
