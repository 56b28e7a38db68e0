// Stand-in for jPCT's screen-to-world projection (shortened name ab), written from this project's callers.
package com.threed.jpct;

public final class ab {
	/**
	 * World direction (not normalized) of the ray from the camera through pixel (x, y): the view
	 * direction plus the pixel's offset from the centre along the camera's x (right) and y (down)
	 * axes, scaled so that the buffer's width spans the camera's fov at distance 1.
	 */
	public static SimpleVector a(Camera camera, FrameBuffer buffer, int x, int y) {
		float scale = camera.fov / buffer.d();
		SimpleVector ray = camera.back.row(2), right = camera.back.row(0), down = camera.back.row(1);
		right.b((x - buffer.d() / 2f) * scale);
		down.b((y - buffer.e() / 2f) * scale);
		ray.j(right);
		ray.j(down);
		return ray;
	}
}
