// Stand-in for jPCT's mesh of an Object3D (what Object3D.D() returns), written from this project's callers.
package com.threed.jpct;

public class Mesh {
	/** x, y, z of each vertex in object space. */
	final float[] vertices;

	Mesh(float[] vertices) {
		this.vertices = vertices;
	}

	/** Bounding box in object space: min x, max x, min y, max y, min z, max z (all 0 when empty). */
	public float[] f() {
		float[] box = new float[6];
		for (int i = 0; i < vertices.length; i++) {
			int axis = i % 3;
			if (i < 3 || vertices[i] < box[axis * 2]) box[axis * 2] = vertices[i];
			if (i < 3 || vertices[i] > box[axis * 2 + 1]) box[axis * 2 + 1] = vertices[i];
		}
		return box;
	}

	/** Compress: the stand-in already keeps exactly the vertices read, so there is nothing to trim. */
	public void d() {}
}
