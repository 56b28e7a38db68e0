/*
 * Starts a race in a RaceHost with frames running, then uses Robolectric's toast shadow and the
 * HUD text views to check three things: frames move the cart, each completed lap is toasted with
 * its time, and reaching the lap total ends the race without a final report. Each check waits on a
 * condition instead of counting frames.
 */
package com.leo.car.cmbjwx.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.leo.car.cmbjwx.R;
import com.leo.car.cmbjwx.main.RaceHost;
import com.leo.car.cmbjwx.play.Race;
import com.leo.car.cmbjwx.play.normalrace.ScoreComponent;
import com.threed.jpct.Object3D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RaceSceneTest {
	@Test
	public void framesDriveTheCartReportToTheHudAndToastEachLapUpToTheLapTotal() {
		RaceHost host = new RaceHost(false);
		host.startGl();
		host.await(() -> RaceHost.hud(host.screen()));
		// The scene's private score field supplies the lap times and the lap count awaited below.
		ScoreComponent score = ReflectionHelpers.getField(host.scene(), "score");

		// The first lap's toast, with that lap's time.
		host.await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("第1圈成绩： " + Race.formatScore(score.getScore(0)), ShadowToast.getTextOfLatestToast());
		// Accepts first-lap times from 00:01.00 to 00:09.99 only.
		assertTrue(Race.formatScore(score.getScore(0)).matches("00:0[1-9]\\.\\d\\d"));
		assertEquals(host.activity.getString(R.string.hud_lap, 1), text(host, R.id.hud_lap));
		assertEquals(host.activity.getString(R.string.hud_lap_count, 3), text(host, R.id.hud_lap_count));
		assertEquals(host.activity.getString(R.string.hud_rank, 1), text(host, R.id.hud_rank));
		Object3D cart = host.game.getContext().getWorld().a("car0");
		assertTrue(cart.t().z > 100);
		assertNotEquals(host.activity.getString(R.string.hud_speed, 0), text(host, R.id.hud_speed));

		// The last lap ends the race: no lap report nor toast for it.
		host.await(() -> score.getLap() == 3);
		// Keeps frames running for 500 ms with a condition that never holds, so a late toast or
		// HUD change would show up before the checks.
		host.idleUntil(() -> false, 500);
		host.stopGl();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(host.activity.getString(R.string.hud_lap, 2), text(host, R.id.hud_lap));
	}

	private static String text(RaceHost host, int id) {
		return ((TextView) host.activity.findViewById(id)).getText().toString();
	}
}
