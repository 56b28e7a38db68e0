// Stand-in for Bones' Animated3D, written from this project's callers: an Object3D that keeps its animation state.
package raft.jpct.bones;

import com.threed.jpct.Object3D;

public class Animated3D extends Object3D {
	/** Requested and applied state: {skin clip, skin progress, pose clip, pose progress}; clip -1 is the rest pose. */
	private final float[] requested = { -1f, 0f, -1f, 0f }, applied = requested.clone();

	Animated3D(Object3D source) {
		super(source);
	}

	/** Skin animation: clip at progress (0..1). */
	public void a(float progress, int clip) {
		requested[0] = clip;
		requested[1] = progress;
	}

	/** Pose animation: clip at progress (0..1). */
	public void b(float progress, int clip) {
		requested[2] = clip;
		requested[3] = progress;
	}

	/** Back to the rest pose. */
	public void S() {
		requested[0] = requested[2] = -1f;
		requested[1] = requested[3] = 0f;
	}

	/** Applies the requested state to the mesh. */
	public void T() {
		System.arraycopy(requested, 0, applied, 0, 4);
	}
}
