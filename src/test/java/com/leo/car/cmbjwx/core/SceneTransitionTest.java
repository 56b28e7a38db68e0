/*
 * Restarts the running scene under Robolectric and checks RaceHost's screen log: the loading
 * dialog shows during the switch, the HUD shows after it, and a new scene object with id 1 is
 * current.
 */
package com.leo.car.cmbjwx.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.leo.car.cmbjwx.main.RaceHost;
import com.telmevex.woo3d.scene2.Scene;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneTransitionTest {
	@Test
	public void restartShowsTheLoadingViewDuringTheSwitchAndTheHudAfter() {
		RaceHost host = new RaceHost(false);
		host.startGl();
		host.await(() -> !RaceHost.loading(host.screen()));
		Scene first = host.scene();
		// Screens noted from here on belong to the restart, so the start-up loading dialog cannot
		// satisfy the check.
		int before = host.screens.size();

		host.game.getComponent().restartScene();
		// A non-null new scene alone is not enough; the wait also needs the dialog closed.
		host.await(() -> host.scene() != first && host.scene() != null && !RaceHost.loading(host.screen()));
		host.stopGl();

		List<String> switching = host.screens.subList(before, host.screens.size());
		assertTrue(switching.toString(), switching.stream().anyMatch(RaceHost::loading));
		assertTrue(host.screen(), RaceHost.hud(host.screen()));
		assertNotSame(first, host.scene());
		assertEquals(1, host.scene().getSceneId());
	}
}
