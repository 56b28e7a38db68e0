// Stand-in for jPCT's Loader, written from this project's callers. It does NOT read real OBJ/serialized models: its format is
// plain text, "v x y z" vertex lines and "f a b c ..." face lines (1-based indices; anything after '/' ignored), "o name" or
// "g name" starting a new named object; other lines are skipped. Each object holds the vertices its faces use (all vertices
// when the file has no faces), so its bounding box is real.
package com.threed.jpct;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class Loader {
	/** The objects of the file, vertices scaled; the material stream is not read. */
	public static Object3D[] loadOBJ(InputStream in, InputStream mtl, float scale) {
		return read(in, scale, false);
	}

	/** The whole file as one object. */
	public static Object3D loadSerializedObject(InputStream in) {
		return read(in, 1f, true)[0];
	}

	private static Object3D[] read(InputStream in, float scale, boolean single) {
		List<Float> v = new ArrayList<Float>();
		List<String> names = new ArrayList<String>();
		List<TreeSet<Integer>> used = new ArrayList<TreeSet<Integer>>();
		names.add(null);
		used.add(new TreeSet<Integer>());
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				String[] p = line.trim().split("\\s+");
				if (p[0].equals("v")) {
					for (int k = 1; k <= 3; k++)
						v.add(Float.parseFloat(p[k]) * scale);
				} else if (p[0].equals("f")) {
					for (int k = 1; k < p.length; k++)
						used.get(used.size() - 1).add(Integer.parseInt(p[k].split("/")[0]) - 1);
				} else if (!single && (p[0].equals("o") || p[0].equals("g")) && p.length > 1) {
					names.add(p[1]);
					used.add(new TreeSet<Integer>());
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("can't read model", e);
		}
		boolean noFaces = true;
		for (TreeSet<Integer> indices : used)
			noFaces &= indices.isEmpty();
		if (noFaces) {
			for (int i = 0; i < v.size() / 3; i++)
				used.get(0).add(i);
			used = used.subList(0, 1);
		}
		List<Object3D> objects = new ArrayList<Object3D>();
		for (int g = 0; g < used.size(); g++) {
			TreeSet<Integer> indices = used.get(g);
			if (indices.isEmpty() && !noFaces)
				continue;
			float[] xyz = new float[indices.size() * 3];
			int n = 0;
			for (int i : indices)
				for (int k = 0; k < 3; k++)
					xyz[n++] = v.get(i * 3 + k);
			Object3D obj = new Object3D(xyz);
			if (names.get(g) != null)
				obj.a(names.get(g));
			objects.add(obj);
		}
		return objects.toArray(new Object3D[0]);
	}
}
