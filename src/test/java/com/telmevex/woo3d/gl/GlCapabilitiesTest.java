package com.telmevex.woo3d.gl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.FeatureInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The GL ES major version comes from the first unnamed system feature.
 */
@RunWith(RobolectricTestRunner.class)
public class GlCapabilitiesTest {

	@Test
	public void readsFirstUnnamedFeature() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(context.getPackageManager());
		pm.clearSystemAvailableFeatures();
		assertEquals(1, GlCapabilities.getGlEsVersion(context));
		pm.addSystemAvailableFeature(feature("android.hardware.camera", 0x30000));
		pm.addSystemAvailableFeature(feature(null, 0x20000));
		pm.addSystemAvailableFeature(feature(null, 0x30001));
		assertEquals(2, GlCapabilities.getGlEsVersion(context));

		// an unnamed feature without a version keeps 1, later ones unread
		pm.clearSystemAvailableFeatures();
		pm.addSystemAvailableFeature(feature(null, 0));
		pm.addSystemAvailableFeature(feature(null, 0x20000));
		assertEquals(1, GlCapabilities.getGlEsVersion(context));
	}

	private static FeatureInfo feature(String name, int glEsVersion) {
		FeatureInfo info = new FeatureInfo();
		info.name = name;
		info.reqGlEsVersion = glEsVersion;
		return info;
	}
}
