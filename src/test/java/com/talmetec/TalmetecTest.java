/*
 * Tests the usage-report classes: UsageRecorder turning an action type or event name into a
 * report, CommandRunner sending cached reports, LocationRedirectHandler's redirect rules and
 * PermissionChecker. UsageAgent's static cache, sent list and reportPolicy are shared by every
 * test, so clear resets them first. With INTERNET granted, a recorded report goes to sent; without
 * it, the report is cached.
 */
package com.talmetec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.net.URI;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;

@RunWith(RobolectricTestRunner.class)
public class TalmetecTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void clear() {
		UsageAgent.cache.clear();
		UsageAgent.sent.clear();
		UsageAgent.reportPolicy = 0;
	}

	@Test
	public void recorderSendsOneReportPerActionType() {
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		// The eight types yield six reports, so two types send nothing; the String form adds evn
		// followed by its name.
		for (int type = 1; type <= 8; type++) {
			new UsageRecorder(app, type).run();
		}
		new UsageRecorder(app, "gold").run();
		assertEquals(Arrays.asList("act", "evn", "launch", "err", "end", "start", "evngold"), UsageAgent.sent);
	}

	@Test
	public void runnerStopsAtAFailedReportThenDrainsCachedRecordsByPrefix() {
		new UsageRecorder(app, 1).run();
		new UsageRecorder(app, "gold").run();
		new UsageRecorder(app, 4).run();
		assertEquals(Arrays.asList("act", "evngold", "err"), UsageAgent.cache);
		// Without the permission the runner sends nothing and keeps all three records.
		new CommandRunner(app).run();
		assertEquals(3, UsageAgent.cache.size());
		assertTrue(UsageAgent.sent.isEmpty());

		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		UsageAgent.reportPolicy = 1;
		// With the permission and policy 1, the cache drains in its order and a launch report
		// follows.
		new CommandRunner(app).run();
		assertEquals(Arrays.asList("act", "evngold", "err", "launch"), UsageAgent.sent);
		assertTrue(UsageAgent.cache.isEmpty());
	}

	@Test
	public void redirectsOn301302303And307OnlyToAnySpellingOfLocation() {
		LocationRedirectHandler handler = new LocationRedirectHandler();
		// Codes on both sides of the redirect ones are included, so 200, 300, 304 and 308 must be
		// refused.
		for (int code : new int[] { 200, 300, 301, 302, 303, 304, 307, 308 }) {
			HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, "");
			assertEquals(code == 301 || code == 302 || code == 303 || code == 307, handler.isRedirectRequested(response, null));
		}
		HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 302, "");
		// A redirect with no location header yields null rather than an exception.
		assertNull(handler.getLocationURI(response, null));
		for (String name : new String[] { "location", "Location", "LOCATION" }) {
			response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 302, "");
			response.addHeader(name, "http://a.cn/" + name);
			assertEquals(URI.create("http://a.cn/" + name), handler.getLocationURI(response, null));
		}
	}

	@Test
	public void permissionIsDeniedOnlyWhenTheCheckSaysSo() {
		assertFalse(PermissionChecker.hasPermission(app, Manifest.permission.INTERNET));
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		assertTrue(PermissionChecker.hasPermission(app, Manifest.permission.INTERNET));
		// A wrapper with no base context is still reported as allowed.
		assertTrue(PermissionChecker.hasPermission(new ContextWrapper(null), Manifest.permission.INTERNET));
	}
}
