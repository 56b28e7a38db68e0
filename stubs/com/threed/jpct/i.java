// Stand-in for jPCT's engine configuration (shortened name i), written from this project's callers: the fields it sets.
package com.threed.jpct;

public final class i {
	public static float n;
	public static boolean O;
	public static float w;
	public static float v;
	/** Antialiasing mode chosen with the EGL config: 0 none, 1 MSAA, 2 CSAA. */
	public static int W;
}
