/*
 * Checks that SoundPlayer loads each sound once, plays only loaded sounds and plays nothing while
 * disabled, reading plays back from the SoundPool's Robolectric shadow.
 */
package com.telmevex.woo3d.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.leo.car.cmbjwx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
	@Test
	public void loadsASoundOncePlaysOnlyLoadedSoundsAndNoneWhileDisabled() {
		SoundPlayer sounds = new SoundPlayer(RuntimeEnvironment.getApplication());
		SoundPool pool = ReflectionHelpers.getField(sounds, "soundPool");

		sounds.load(R.raw.go);
		assertTrue(sounds.isLoaded(R.raw.go));
		// A second load of the same resource throws, as does playing one never loaded.
		assertThrows(RuntimeException.class, () -> sounds.load(R.raw.go));
		assertThrows(RuntimeException.class, () -> sounds.play(R.raw.win, false));

		sounds.playOnce(R.raw.go);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.go));

		// Cleared so the next check sees only plays made while disabled.
		shadowOf(pool).clearPlayed();
		sounds.disable();
		sounds.play(R.raw.go, false);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.go));
		sounds.enable();
		// After enable the same sound plays again.
		sounds.play(R.raw.go, true);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.go));
	}
}
