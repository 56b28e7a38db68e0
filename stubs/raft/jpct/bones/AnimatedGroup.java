// Stand-in for Bones' AnimatedGroup, written from this project's callers: a list of Animated3D under one root object.
package raft.jpct.bones;

import com.threed.jpct.Object3D;
import com.threed.jpct.ah;

import java.util.Arrays;
import java.util.Iterator;

public class AnimatedGroup implements Iterable<Animated3D> {
	private final Animated3D[] members;
	/** An empty (zero-size box) parent for the members. */
	private final Object3D root = ah.b(0f);

	AnimatedGroup(Animated3D[] members) {
		this.members = members;
	}

	public Animated3D a(int index) {
		return members[index];
	}

	public Object3D a() {
		return root;
	}

	public void a(float progress, int clip) {
		for (Animated3D member : members)
			member.a(progress, clip);
	}

	public void b(float progress, int clip) {
		for (Animated3D member : members)
			member.b(progress, clip);
	}

	/** Applies the requested animation state of every member. */
	public void b() {
		for (Animated3D member : members)
			member.T();
	}

	@Override
	public Iterator<Animated3D> iterator() {
		return Arrays.asList(members).iterator();
	}
}
