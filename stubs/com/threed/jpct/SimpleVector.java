// Stand-in for jPCT's SimpleVector, written from this project's callers: a 3D vector with real math.
package com.threed.jpct;

public class SimpleVector {
	public float x, y, z;

	public SimpleVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** A new zero vector. */
	public static SimpleVector a() {
		return new SimpleVector(0f, 0f, 0f);
	}

	/** A copy of v. */
	public static SimpleVector a(SimpleVector v) {
		return new SimpleVector(v.x, v.y, v.z);
	}

	/** Adds v to this vector. */
	public void j(SimpleVector v) {
		x += v.x;
		y += v.y;
		z += v.z;
	}

	/** Returns this - v as a new vector. */
	public SimpleVector f(SimpleVector v) {
		return new SimpleVector(x - v.x, y - v.y, z - v.z);
	}

	/** Scales this vector. */
	public void b(float s) {
		x *= s;
		y *= s;
		z *= s;
	}

	/** Returns a normalized copy; a zero vector stays zero. */
	public SimpleVector b() {
		float len = (float) Math.sqrt(dot(this));
		SimpleVector r = a(this);
		if (len > 0f) r.b(1f / len);
		return r;
	}

	/** Transforms this point by the matrix (row vector times matrix). */
	public void b(Matrix mat) {
		float[] m = mat.m;
		float nx = x * m[0] + y * m[4] + z * m[8] + m[12];
		float ny = x * m[1] + y * m[5] + z * m[9] + m[13];
		z = x * m[2] + y * m[6] + z * m[10] + m[14];
		x = nx;
		y = ny;
	}

	/** Rotates this vector about the y axis by the angle in radians. */
	public void a(float angle) {
		b(Matrix.rotation(1, angle));
	}

	float dot(SimpleVector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	SimpleVector cross(SimpleVector v) {
		return new SimpleVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
