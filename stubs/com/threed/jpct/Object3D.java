// Stand-in for jPCT's Object3D, written from this project's callers: keeps what is set on it; world = object * rotation + translation.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Object3D {
	private static final AtomicInteger IDS = new AtomicInteger();

	final int id = IDS.getAndIncrement();
	private final Mesh mesh;
	private String name = "object" + id;
	private SimpleVector center = SimpleVector.a();
	private final SimpleVector translation = SimpleVector.a();
	private Matrix rotation = new Matrix();
	boolean visible = true;
	/** 0 none, 1 checked by others (rays hit it), 2 checks others, 3 both. */
	int collisionMode;
	private boolean culling = true, isStatic;
	private String texture;
	private int transparency = -1;
	private float sortOffset;
	private Object renderHook;
	private final List<Object3D> children = new ArrayList<Object3D>();

	Object3D(float[] vertices) {
		mesh = new Mesh(vertices);
	}

	/** Shares the source's mesh, name and center. */
	protected Object3D(Object3D source) {
		mesh = source.mesh;
		name = source.name;
		center = SimpleVector.a(source.center);
	}

	public void a(String name) {
		this.name = name;
	}

	public String l() {
		return name;
	}

	public void a(int collisionMode) {
		this.collisionMode = collisionMode;
	}

	public void a(boolean visible) {
		this.visible = visible;
	}

	public void b(String textureName) {
		texture = textureName;
	}

	/** Transparency; -1 is opaque. */
	public void b(int transparency) {
		this.transparency = transparency;
	}

	/** Static on. */
	public void q() {
		isStatic = true;
	}

	/** Static off. */
	public void r() {
		isStatic = false;
	}

	/** Back face culling. */
	public void c(boolean culling) {
		this.culling = culling;
	}

	public void a(float sortOffset) {
		this.sortOffset = sortOffset;
	}

	/** Render hook: kept, never called, as nothing is drawn. */
	public void a(Object renderHook) {
		this.renderHook = renderHook;
	}

	/** Adds a child. */
	public void b(Object3D child) {
		children.add(child);
	}

	public Mesh D() {
		return mesh;
	}

	/** Build: the center becomes the middle of the bounding box. */
	public void i() {
		float[] b = mesh.f();
		center = new SimpleVector((b[0] + b[1]) / 2, (b[2] + b[3]) / 2, (b[4] + b[5]) / 2);
	}

	/** Prepares for drawing: nothing to prepare, as nothing is drawn. */
	public void f() {}

	/** The center in object space. */
	public SimpleVector u() {
		return SimpleVector.a(center);
	}

	/** The center in world space. */
	public SimpleVector I() {
		SimpleVector c = SimpleVector.a(center);
		c.b(rotation);
		c.j(translation);
		return c;
	}

	public void a(SimpleVector delta) {
		translation.j(delta);
	}

	public SimpleVector t() {
		return SimpleVector.a(translation);
	}

	/** Clears the translation. */
	public void B() {
		translation.x = translation.y = translation.z = 0f;
	}

	/** Clears the rotation. */
	public void C() {
		rotation.b();
	}

	/** Rotates about the x axis by the angle in radians. */
	public void b(float angle) {
		rotation.mul(Matrix.rotation(0, angle));
	}

	/** Rotates about the y axis by the angle in radians. */
	public void c(float angle) {
		rotation.mul(Matrix.rotation(1, angle));
	}

	/** Sets the rotation from a direction (z axis) and an up vector (y axis). */
	public void a(SimpleVector dir, SimpleVector up) {
		rotation.b();
		rotation.orient(dir, up);
	}

	/** The z axis (facing direction) in world space. */
	public SimpleVector x() {
		return rotation.row(2);
	}

	/** The y axis in world space. */
	public SimpleVector w() {
		return rotation.row(1);
	}

	/** A copy of the rotation matrix. */
	public Matrix z() {
		return rotation.copy();
	}

	/** A copy of the rotation matrix. */
	public Matrix y() {
		return rotation.copy();
	}

	/** The translation as a matrix. */
	public Matrix A() {
		Matrix m = new Matrix();
		m.setRow(3, translation);
		return m;
	}

	/** World-space bounding box of the transformed object-space box, as in Mesh.f(). */
	float[] worldBox() {
		float[] b = mesh.f(), r = new float[6];
		for (int i = 0; i < 8; i++) {
			SimpleVector c = new SimpleVector(b[i & 1], b[2 + (i >> 1 & 1)], b[4 + (i >> 2)]);
			c.b(rotation);
			c.j(translation);
			float[] v = { c.x, c.y, c.z };
			for (int k = 0; k < 3; k++) {
				if (i == 0 || v[k] < r[k * 2]) r[k * 2] = v[k];
				if (i == 0 || v[k] > r[k * 2 + 1]) r[k * 2 + 1] = v[k];
			}
		}
		return r;
	}
}
