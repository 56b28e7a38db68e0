// Stand-in for jPCT's texture manager instance side (shortened name ak), written from this project's callers: the one TextureManager store.
package com.threed.jpct;

public final class ak extends TextureManager {
	private static final ak INSTANCE = new ak();

	public static ak a() {
		return INSTANCE;
	}
}
