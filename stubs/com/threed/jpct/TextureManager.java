// Stand-in for jPCT's TextureManager, written from this project's callers: one store of textures by name.
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {
	private static final TextureManager INSTANCE = new TextureManager();

	private final Map<String, Texture> textures = new HashMap<String, Texture>();

	private TextureManager() {}

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	/** Adds; throws when the name is already taken. */
	public synchronized void addTexture(String name, Texture texture) {
		if (textures.containsKey(name))
			throw new RuntimeException("texture already added: " + name);
		textures.put(name, texture);
	}

	/** Replaces (or puts) the texture under the name. */
	public synchronized void replaceTexture(String name, Texture texture) {
		textures.put(name, texture);
	}

	public synchronized boolean containsTexture(String name) {
		return textures.containsKey(name);
	}

	public synchronized Texture getTexture(String name) {
		return textures.get(name);
	}

	/** Removes the texture from the store and returns it (null if absent). */
	public synchronized Texture d(String name) {
		return textures.remove(name);
	}

	/** Unloads the texture from the buffer's GL context: the stand-in uploads nothing. */
	public void a(FrameBuffer buffer, Texture texture) {}

	/** Uploads all textures to the buffer's GL context: the stand-in uploads nothing. */
	public void a(FrameBuffer buffer) {}

	/** Flush: removes every texture. */
	public synchronized void c() {
		textures.clear();
	}

	/** Memory held by the stored textures in bytes (4 per pixel). */
	public synchronized long b() {
		long bytes = 0;
		for (Texture t : textures.values())
			bytes += 4L * t.width * t.height;
		return bytes;
	}
}
