/*
 * Checks that ConfigLoader reads camera, control, car and item values from the config asset into
 * static fields. It also checks that a config lacking a mandatory attribute throws without
 * blocking a later load. Because the results are static, setUp resets the private loaded flag and
 * ItemConfig.time before each test. The failure test builds a context whose assets come from a
 * temporary zip holding only an edited copy of the config.
 */
package com.leo.car.cmbjwx.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.leo.car.cmbjwx.car.CarAttributes;
import com.leo.car.cmbjwx.car.CarTable;
import com.leo.car.cmbjwx.car.ItemConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Clearing the flag makes the next load read the asset again instead of keeping another
		// test's values.
		ReflectionHelpers.setStaticField(ConfigLoader.class, "loaded", false);
		// 0 is the baseline the failure test checks to show that a failed load writes no item
		// time.
		ItemConfig.time = 0;
	}

	@Test
	public void loadReadsCameraControlCarsAndItem() {
		ConfigLoader.load(app);

		assertEquals(0.5f, ConfigLoader.cameraHeadingOffset, 0);
		assertEquals(-1.2f, ConfigLoader.cameraUpOffset, 0);
		assertEquals(1.1f, ConfigLoader.cameraFov, 0);
		// Compared with 8 degrees in radians, about 0.1396, within a float tolerance.
		assertEquals(Math.toRadians(8), ConfigLoader.cameraRotateX, 1e-6);
		assertEquals(0.9f, ConfigLoader.moveDamping, 0);
		assertEquals(5f, ConfigLoader.startRotateDegree, 0);
		assertEquals(1.5f, ConfigLoader.rotateMultiplier, 0);
		assertEquals(30f, ConfigLoader.maxRotateDegree, 0);

		CarAttributes car0 = CarTable.get(0);
		CarAttributes car1 = CarTable.get(1);
		// describe joins model, texture and the seven numbers in field order, so one string checks
		// a whole car.
		assertEquals("car0 car0 150.0 100.0 1.2 80.0 1.0 130.0 100.0", describe(car0));
		assertEquals("car1 car1 170.0 80.0 1.0 70.0 0.9 150.0 100.0", describe(car1));

		assertEquals(5000, ItemConfig.time);
		assertEquals(1.5f, ItemConfig.upRate, 0);
		assertEquals(30f, ItemConfig.upValue, 0);
	}

	@Test
	public void aMissingMandatoryAttributeThrowsAndALaterLoadTriesAgain() throws Exception {
		String config;
		try (InputStream in = app.getAssets().open("config/config.xml")) {
			config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Removing the attribute together with its leading space leaves the rest of the copy
		// unchanged and well formed.
		Context broken = withConfig(config.replace(" time=\"5000\"", ""));

		RuntimeException e = assertThrows(RuntimeException.class, () -> ConfigLoader.load(broken));
		assertEquals("lack attribute: time", e.getMessage());
		assertEquals(0, ItemConfig.time);

		ConfigLoader.load(app);
		assertEquals(5000, ItemConfig.time);
	}

	private static String describe(CarAttributes car) {
		return car.model + " " + car.texture + " " + car.speed + " " + car.acc + " " + car.rotation + " "
				+ car.enAcc + " " + car.enRotation + " " + car.enSpeed + " " + car.maxPower;
	}

	/** A context whose assets hold only config/config.xml with the given text. */
	private Context withConfig(String text) throws Exception {
		File apk = folder.newFile("config.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			// An AssetManager serves entries under assets/ in the zip, so the loader finds this
			// one as config/config.xml.
			zip.putNextEntry(new ZipEntry("assets/config/config.xml"));
			zip.write(text.getBytes(StandardCharsets.UTF_8));
		}
		// The AssetManager constructor and addAssetPath are hidden from the public SDK, so
		// reflection calls them.
		AssetManager assets = ReflectionHelpers.callConstructor(AssetManager.class);
		ReflectionHelpers.callInstanceMethod(assets, "addAssetPath",
				ClassParameter.from(String.class, apk.getPath()));
		Resources resources = new Resources(assets, app.getResources().getDisplayMetrics(),
				app.getResources().getConfiguration());
		// The wrapper passes every other call to the application; only getResources returns the
		// new assets.
		return new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return resources;
			}
		};
	}
}
