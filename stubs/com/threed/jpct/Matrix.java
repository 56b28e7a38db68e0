// Stand-in for jPCT's Matrix, written from this project's callers: 4x4, row-major, for row vectors (v' = v * M, translation in row 3).
package com.threed.jpct;

import java.util.Arrays;

public class Matrix {
	final float[] m = new float[16];

	public Matrix() {
		b();
	}

	/** Sets this matrix to identity. */
	public void b() {
		Arrays.fill(m, 0f);
		m[0] = m[5] = m[10] = m[15] = 1f;
	}

	public void set(int row, int col, float value) {
		m[row * 4 + col] = value;
	}

	Matrix copy() {
		Matrix r = new Matrix();
		System.arraycopy(m, 0, r.m, 0, 16);
		return r;
	}

	/** this = this * o: o's transform applies after this one. */
	void mul(Matrix o) {
		float[] r = new float[16];
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				for (int k = 0; k < 4; k++)
					r[i * 4 + j] += m[i * 4 + k] * o.m[k * 4 + j];
		System.arraycopy(r, 0, m, 0, 16);
	}

	SimpleVector row(int r) {
		return new SimpleVector(m[r * 4], m[r * 4 + 1], m[r * 4 + 2]);
	}

	void setRow(int r, SimpleVector v) {
		m[r * 4] = v.x;
		m[r * 4 + 1] = v.y;
		m[r * 4 + 2] = v.z;
	}

	void setRows(SimpleVector x, SimpleVector y, SimpleVector z) {
		setRow(0, x);
		setRow(1, y);
		setRow(2, z);
	}

	/** Rows from a direction (z) and an up vector made orthogonal to it (y); x = y cross z. */
	void orient(SimpleVector dir, SimpleVector up) {
		SimpleVector z = dir.b(), y = SimpleVector.a(z);
		y.b(-up.dot(z));
		y.j(up);
		y = y.b();
		setRows(y.cross(z), y, z);
	}

	/** Rotation by the angle (radians) about axis 0 (x), 1 (y) or 2 (z). */
	static Matrix rotation(int axis, float angle) {
		Matrix r = new Matrix();
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		int a = (axis + 1) % 3, b = (axis + 2) % 3;
		r.m[a * 5] = c;
		r.m[a * 4 + b] = s;
		r.m[b * 4 + a] = -s;
		r.m[b * 5] = c;
		return r;
	}
}
