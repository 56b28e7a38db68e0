// Stand-in for jPCT's Texture, written from this project's callers: keeps its size (PNG images only) and flags.
package com.threed.jpct;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture {
	private static boolean flagB, flagC, flagD;

	final int width, height;
	private boolean flagA, flagE;

	public Texture(int width, int height, RGBColor color) {
		this.width = width;
		// The colour is ignored here, unlike jPCT, which fills the texture with it.
		this.height = height;
	}

	/** Reads the size from the stream's PNG header; other formats are refused. */
	public Texture(InputStream in, boolean useAlpha) {
		byte[] head = new byte[24];
		try {
			new DataInputStream(in).readFully(head);
		} catch (IOException e) {
			throw new RuntimeException("can't read texture", e);
		}
		if ((head[0] & 0xff) != 0x89 || head[1] != 'P' || head[2] != 'N' || head[3] != 'G')
			throw new RuntimeException("texture is not a PNG image");
		width = readInt(head, 16);
		height = readInt(head, 20);
	}

	private static int readInt(byte[] b, int at) {
		return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
	}

	public static void b(boolean value) {
		flagB = value;
	}

	public static void c(boolean value) {
		flagC = value;
	}

	public static void d(boolean value) {
		flagD = value;
	}

	/** Set with the fog switch when loaded. */
	public void e(boolean value) {
		flagE = value;
	}

	/** Set with the scene file's lowQuality switch. */
	public void a(boolean value) {
		flagA = value;
	}
}
