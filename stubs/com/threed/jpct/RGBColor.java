// Stand-in for jPCT's RGBColor, written from this project's callers.
package com.threed.jpct;

public class RGBColor {
	/** White (the colour of the generated "fire" texture). */
	public static final RGBColor a = new RGBColor(255, 255, 255);
	/** Black (the default clear colour). */
	public static final RGBColor b = new RGBColor(0, 0, 0);

	private final int red, green, blue;

	public RGBColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
