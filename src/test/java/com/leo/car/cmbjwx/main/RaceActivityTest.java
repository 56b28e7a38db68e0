package com.leo.car.cmbjwx.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.leo.car.cmbjwx.CmgameApplication;
import com.leo.car.cmbjwx.scene.RaceScene;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RaceActivityTest {
	@Test
	public void startLoadsThenShowsTheGameAndOnTheFirstFrameTheHud() {
		// The application ran its onCreate (System.loadLibrary("megjb") is a no-op here).
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		RaceHost host = new RaceHost(false);

		List<String> progress = new ArrayList<>();
		for (String screen : host.screens) {
			Matcher m = Pattern.compile("progress (\\d+)").matcher(screen);
			if (m.find() && !progress.contains(m.group(1))) {
				progress.add(m.group(1));
			}
		}
		assertEquals(List.of("0", "3", "5", "8"), progress);
		String loaded = host.screens.get(host.screens.size() - 1);
		assertEquals("loading dialog, progress 8/8; game view in woo3d_main; ", loaded);

		host.startGl();
		host.await(() -> !RaceHost.loading(host.screen()));
		host.stopGl();
		assertTrue(host.screen(), RaceHost.hud(host.screen()));
		assertTrue(host.scene() instanceof RaceScene);
		assertEquals(1, host.scene().getSceneId());
	}
}
