package com.telmevex.woo3d.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.MotionEvent;

import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.scene2.Scene;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import raft.jpct.bones.Animated3D;

/**
 * Scene files (src/test/resources/woo3d) load through LoadEventHandler into a scene, whose
 * ResourceRegistry frees them when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneLoaderTest {
	private GameContext game;

	@Before
	public void setUp() throws Exception {
		TextureManager.getInstance().c();
		Caches.release();
		Caches.init(assetContext());
		game = new GameContext();
		game.setWorld(new World());
		game.setFrameBuffer(new FrameBuffer(320, 240));
	}

	@After
	public void tearDown() {
		// The caches outlive the test: the next game must get its own context's assets.
		Caches.release();
	}

	/** A scene that loads its file the way the game's scenes do, in initWorld. */
	private Scene open(final String file) {
		Scene scene = new Scene(1, game) {
			@Override protected void initWorld(World world) { Caches.loadEventHandler.loadScene(this, "test", file); }
			@Override protected void initCamera(World world) {}
			@Override protected void renderFrame(World world, FrameBuffer fb, long time) {}
			@Override protected boolean handleTouch(MotionEvent e, World world, FrameBuffer fb) { return false; }
		};
		scene.onCreate();
		return scene;
	}

	@Test
	public void sceneLoadsIntoWorldAndClosingFreesRegistered() throws Exception {
		Scene scene = open("woo3d/scene.xml");
		World world = game.getWorld();
		Object3D box = world.a("box"), crate = world.a("crate"), man = world.a("man");
		assertTrue(man instanceof Animated3D);
		assertNotNull(world.a("left"));
		assertNotNull(world.a("right"));
		// "$dir/?.png" and "$dir/?.obj" resolved to the files; the four collision words
		assertTrue(TextureManager.getInstance().containsTexture("red"));
		assertEquals(3, field(box, "collisionMode"));
		assertEquals(2, field(crate, "collisionMode"));
		assertEquals(1, field(man, "collisionMode"));
		assertEquals(0, field(world.a("left"), "collisionMode"));
		assertEquals("red", field(box, "texture"));
		assertEquals("--dummy--", field(crate, "texture"));
		assertEquals("kept", field(world.a("right"), "texture"));
		assertEquals(false, field(crate, "visible"));
		assertSame(box, Caches.object3Ds.get("box"));
		assertSame(man, Caches.animated3Ds.get("man"));

		box.a(new SimpleVector(5f, 0f, 0f));
		crate.a(new SimpleVector(5f, 0f, 0f));
		man.a(new SimpleVector(5f, 0f, 0f));
		scene.exit();

		// autoReset puts box and man back; crate (autoReset="false") keeps its place
		assertEquals(0f, box.t().x, 0f);
		assertEquals(0f, man.t().x, 0f);
		assertEquals(5f, crate.t().x, 0f);
		// autoRemove frees box, man and texture red; crate and texture kept stay
		assertFalse(Caches.object3Ds.contains("box"));
		assertFalse(Caches.animated3Ds.contains("man"));
		assertFalse(TextureManager.getInstance().containsTexture("red"));
		assertTrue(TextureManager.getInstance().containsTexture("kept"));
		assertNull(world.a("crate"));

		// a name without file comes from the caches; a freed one is read again
		open("woo3d/again.xml");
		assertSame(crate, world.a("crate"));
		assertNotSame(box, world.a("box"));
	}

	@Test
	public void badCollisionWordAndUnknownNameThrow() throws Exception {
		for (String file : new String[] { "woo3d/bad.xml", "woo3d/ghost.xml" }) {
			try {
				open(file);
				fail(file);
			} catch (RuntimeException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(file.contains("bad") ? "bad collision" : "ghost"));
			}
		}
		// the failed scenes no longer listen: a plain load (as the preload does) adds nothing to their world
		Caches.sceneLoader.loadScene("test", "woo3d/scene.xml");
		assertNull(game.getWorld().a("box"));
	}

	@Test
	public void attributeRules() {
		SceneXmlReader reader = new SceneXmlReader(new ByteArrayInputStream(
				("<s><var dir='models' skin='red'/><var dir='other'/>"
						+ "<object3d name='car' file='$dir/?.obj' texture='$skin_?' skin='?'/></s>").getBytes()));
		org.w3c.dom.NamedNodeMap car = reader.getElementsByTag("object3d").item(0).getAttributes();
		// "?" is the name, in file and texture only; then the first var element's $names
		assertEquals("models/car.obj", reader.getAttribute(car, "file", true));
		assertEquals("red_car", reader.getAttribute(car, "texture", true));
		assertEquals("?", reader.getAttribute(car, "skin", true));
		assertNull(reader.getAttribute(car, "alpha", false));
		// the replacement runs last, on what the vars produced
		reader.setReplacement("models", "hd");
		assertEquals("hd/car.obj", reader.getAttribute(car, "file", true));
		reader.clearReplacement("models");
		assertEquals("models/car.obj", reader.getAttribute(car, "file", true));
		try {
			reader.getAttribute(car, "collision", true);
			fail();
		} catch (RuntimeException e) {
			assertEquals("lack attribute: collision", e.getMessage());
		}
	}

	private static Object field(Object obj, String name) throws Exception {
		Field f = Object3D.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(obj);
	}

	/** The application with the test resources under woo3d/ as its assets, packed as an apk packs them. */
	private static Context assetContext() throws Exception {
		File dir = new File(SceneLoaderTest.class.getResource("/woo3d").toURI());
		File apk = File.createTempFile("woo3d", ".apk");
		apk.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			for (File f : dir.listFiles()) {
				zip.putNextEntry(new ZipEntry("assets/woo3d/" + f.getName()));
				zip.write(Files.readAllBytes(f.toPath()));
			}
		}
		final AssetManager assets = AssetManager.class.newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
		Context app = RuntimeEnvironment.getApplication();
		final Resources resources = new Resources(assets, app.getResources().getDisplayMetrics(),
				app.getResources().getConfiguration());
		return new ContextWrapper(app) {
			@Override public AssetManager getAssets() { return assets; }
			@Override public Resources getResources() { return resources; }
		};
	}
}
