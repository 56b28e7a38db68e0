// Stand-in for jPCT's light (shortened name ac), written from this project's callers: a light that adds itself to its World.
package com.threed.jpct;

public class ac {
	private final SimpleVector position = SimpleVector.a();
	private float red, green, blue, attenuation;
	private boolean enabled;

	public ac(World world) {
		world.lights.add(this);
	}

	public void a(float attenuation) {
		this.attenuation = attenuation;
	}

	public void a(SimpleVector position) {
		this.position.x = position.x;
		this.position.y = position.y;
		this.position.z = position.z;
	}

	/** Intensity of red, green and blue. */
	public void a(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/** Enables the light. */
	public void a() {
		enabled = true;
	}
}
