package com.leo.car.cmbjwx.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (not a test): mvn -q test -Dtest=RaceStart -Dsurefire.failIfNoSpecifiedTests=false
 * Runs the game until the first lap toast (at most 60 s), printing what the screen shows, then saves
 * target/race-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class RaceStart {
	@Test
	public void run() throws Exception {
		RaceHost host = new RaceHost(true);
		host.startGl();
		// The result is ignored: after 60 s without a toast, it still stops and saves the
		// screenshot.
		host.idleUntil(() -> ShadowToast.shownToastCount() > 0, 60000);
		host.stopGl();

		View window = host.activity.getWindow().getDecorView();
		// The window size comes from the landscape layout set by the land qualifier.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		File png = new File("target/race-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}
}
