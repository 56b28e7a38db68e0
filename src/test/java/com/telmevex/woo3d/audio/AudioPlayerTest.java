/*
 * Tests the AudioPlayer singleton's music playback against Robolectric's MediaPlayer shadow: one
 * track at a time, looping, pause, resume, stop and the enable switch. setUp clears the private
 * instance so each test starts with a new player, and track reads the private mediaPlayer field to
 * inspect the current one.
 */
package com.telmevex.woo3d.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import com.leo.car.cmbjwx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
	private AudioPlayer player;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		// Each source reports a 1000 ms duration and no preparation delay, so raw resources can
		// prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		ReflectionHelpers.setStaticField(AudioPlayer.class, "instance", null);
		AudioPlayer.createSingleton(context);
		player = AudioPlayer.getInstance();
	}

	private MediaPlayer track() {
		return ReflectionHelpers.getField(player, "mediaPlayer");
	}

	@Test
	public void playsOneTrackAtATimePausesResumesAndStops() {
		player.play(R.raw.one, true);
		MediaPlayer first = track();
		assertTrue(player.isPlaying());
		assertTrue(first.isLooping());

		// A new track gets a new MediaPlayer, and the old one is released to END.
		player.play(R.raw.two, false);
		assertNotSame(first, track());
		assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(first)).getState());
		assertTrue(player.isPlaying());

		player.pause();
		assertFalse(player.isPlaying());
		player.resume();
		assertTrue(player.isPlaying());
		player.stop();
		assertFalse(player.isPlaying());
		// stop leaves the same MediaPlayer in STOPPED rather than releasing it.
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(track()).getState());
	}

	@Test
	public void staysQuietWhileDisabled() {
		player.disable();
		player.play(R.raw.one, false);
		assertNull(track());

		player.enable();
		player.play(R.raw.one, false);
		player.pause();
		// Disabling while paused makes resume do nothing until enable is called.
		player.disable();
		player.resume();
		assertFalse(player.isPlaying());
		player.enable();
		player.resume();
		assertTrue(player.isPlaying());
	}
}
