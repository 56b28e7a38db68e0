// Stand-in for jPCT's FrameBuffer, written from this project's callers: keeps its size, draws nothing.
package com.threed.jpct;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {
	private int width, height;

	public FrameBuffer(int width, int height) {
		a(width, height);
	}

	public FrameBuffer(GL10 gl, int width, int height) {
		this(width, height);
	}

	/** Resize. */
	public void a(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Width. */
	public int d() {
		return width;
	}

	/** Height. */
	public int e() {
		return height;
	}

	/** Dispose: the stand-in holds no GL resources. */
	public void c() {}

	/** Clear: nothing is drawn. */
	public void f() {}

	/** Display: nothing is drawn. */
	public void g() {}
}
