// Stand-in for Bones' BonesIO, written from this project's callers: reads the stand-in Loader's plain OBJ vertex/face format
// (see com.threed.jpct.Loader), not real Bones files; each object becomes one Animated3D of the group.
package raft.jpct.bones;

import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;

import java.io.IOException;
import java.io.InputStream;

public class BonesIO {
	public static AnimatedGroup loadGroup(InputStream in) throws IOException, ClassNotFoundException {
		Object3D[] objects = Loader.loadOBJ(in, null, 1f);
		Animated3D[] members = new Animated3D[objects.length];
		for (int i = 0; i < objects.length; i++)
			members[i] = new Animated3D(objects[i]);
		return new AnimatedGroup(members);
	}
}
