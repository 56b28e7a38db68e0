package com.telmevex.woo3d.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.threed.jpct.ah;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sky lives in its own world, whose camera turns with the main camera but stays put.
 */
@RunWith(RobolectricTestRunner.class)
public class SkyManagerTest {

	@Test
	public void skyTurnsWithMainCamera() throws Exception {
		SkyManager manager = new SkyManager();
		Field field = SkyManager.class.getDeclaredField("world");
		field.setAccessible(true);
		World skyWorld = (World) field.get(manager);
		World main = new World();
		Object3D sky = ah.b(100f);
		sky.a("sky");
		manager.setSky(sky);
		manager.setSky(sky);
		assertSame(sky, skyWorld.a("sky"));
		assertNull(main.a("sky"));

		main.b().a(3f, 4f, 5f);
		main.b().b(new SimpleVector(10f, 4f, -7f));
		manager.render(main, new FrameBuffer(320, 240));
		SimpleVector probe = new SimpleVector(1f, 2f, 3f), expected = SimpleVector.a(probe);
		probe.b(skyWorld.b().e());
		expected.b(main.b().e());
		assertEquals(expected.toString(), probe.toString());
		assertEquals(0f, skyWorld.b().a().x, 0f);
	}
}
