// Stand-in for jPCT's primitive factory (shortened name ah), written from this project's callers.
package com.threed.jpct;

public final class ah {
	/** A box of the given edge length centred on the origin: its 8 corner vertices. */
	public static Object3D b(float size) {
		float h = size / 2f;
		float[] v = new float[24];
		for (int i = 0; i < 8; i++) {
			v[i * 3] = (i & 1) == 0 ? -h : h;
			v[i * 3 + 1] = (i & 2) == 0 ? -h : h;
			v[i * 3 + 2] = (i & 4) == 0 ? -h : h;
		}
		return new Object3D(v);
	}
}
