// Stand-in for jPCT's Camera, written from this project's callers: position, orientation and field of view.
package com.threed.jpct;

public class Camera {
	static final float DEFAULT_FOV = 1f;

	final SimpleVector pos = SimpleVector.a();
	/** Rows: the camera's x axis (screen right), y axis (screen down) and z axis (view direction), in world space. */
	Matrix back = new Matrix();
	/** Width of the view plane at distance 1. */
	float fov = DEFAULT_FOV;

	/** A copy of the position. */
	public SimpleVector a() {
		return SimpleVector.a(pos);
	}

	public void a(float x, float y, float z) {
		pos.x = x;
		pos.y = y;
		pos.z = z;
	}

	public void c(SimpleVector p) {
		a(p.x, p.y, p.z);
	}

	public void a(float fov) {
		this.fov = fov;
	}

	/** Puts the field of view back to its default. */
	public void d() {
		fov = DEFAULT_FOV;
	}

	/** A copy of the orientation matrix. */
	public Matrix e() {
		return back.copy();
	}

	public void a(Matrix orientation) {
		back = orientation.copy();
	}

	/** Aims at the point with world y as the up hint (x = up x dir, y = dir x x); b(PI) then turns y to screen-down. */
	public void b(SimpleVector target) {
		SimpleVector z = target.f(pos).b();
		SimpleVector up = Math.abs(z.y) > 0.999f ? new SimpleVector(0f, 0f, 1f) : new SimpleVector(0f, 1f, 0f);
		SimpleVector x = up.cross(z).b();
		back.setRows(x, z.cross(x), z);
	}

	/** Sets the view direction and the y axis (made orthogonal to dir). */
	public void a(SimpleVector dir, SimpleVector up) {
		back.orient(dir, up);
	}

	/** Rolls the camera about its view direction by the angle in radians. */
	public void b(float angle) {
		SimpleVector x = back.row(0), y = back.row(1), nx = back.row(0), ny = back.row(1);
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		nx.b(c);
		y.b(s);
		nx.j(y);
		ny.b(c);
		x.b(-s);
		ny.j(x);
		back.setRows(nx, ny, back.row(2));
	}

	/** Moves by the distance: modes 1/2 along the view direction, 3/4 along y, 5/6 along x; odd forward, even back. */
	public void a(int mode, float distance) {
		SimpleVector v = back.row(2 - (mode - 1) / 2);
		v.b(mode % 2 == 1 ? distance : -distance);
		pos.j(v);
	}
}
