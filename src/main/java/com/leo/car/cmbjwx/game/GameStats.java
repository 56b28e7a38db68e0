/*
 * Forwards race values to the HUD by posting one StatTask per value to GlobalState.handler, so
 * GameHud.set runs on that handler's thread rather than the caller's. The setters differ only in
 * the GameHud slot they name.
 */
package com.leo.car.cmbjwx.game;

import com.leo.car.cmbjwx.view2d.game.GameHud;
import com.telmevex.woo3d.util.GlobalState;

/**
 * Race values for the HUD; callable from the GL thread, they reach the HUD on the UI thread.
 */
public final class GameStats {
	public static void setLapCount(int lapCount) {
		post(GameHud.LAP_COUNT, lapCount);
	}

	public static void setLap(int lap) {
		post(GameHud.LAP, lap);
	}

	public static void setRank(int rank) {
		post(GameHud.RANK, rank);
	}

	public static void setSpeed(int speed) {
		post(GameHud.SPEED, speed);
	}

	public static void setBonus(int bonus) {
		post(GameHud.BONUS, bonus);
	}

	private static void post(int stat, int value) {
		GlobalState.handler.post(new StatTask(stat, value));
	}

	/**
	 * Captures slot and value when posted, so later calls cannot change an update already queued.
	 */
	private static final class StatTask implements Runnable {
		final int stat;
		final int value;

		StatTask(int stat, int value) {
			this.stat = stat;
			this.value = value;
		}

		@Override
		public void run() {
			GameHud.getInstance().set(stat, value);
		}
	}
}
