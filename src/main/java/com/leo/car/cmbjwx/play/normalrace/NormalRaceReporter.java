/*
 * Mirrors a race cart's lap, rank, speed and bonus into GameStats, pushing each value only when it
 * differs from the last one sent. The constructor reads the cart's score and move components and
 * its lap total once. Each enabled update adds the elapsed ticks and then runs the five report
 * steps in a fixed order. Speed and bonus are throttled to at most one push per 100 accumulated
 * ticks each. Cached values start at -1 to mark "not yet reported", and onPause sets them back to
 * -1 so current values are compared against -1 again.
 */
package com.leo.car.cmbjwx.play.normalrace;

import com.leo.car.cmbjwx.game.GameStats;
import com.telmevex.woo3d.component.AbstractComponent;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.MoveComponent;
import com.telmevex.woo3d.util.Debug;
import com.telmevex.woo3d.util.Logger;

public class NormalRaceReporter extends AbstractComponent {
	NormalRaceReporter(RaceEntity cart, RaceState raceState) {
		super(cart.getContext());
		Debug.assertNotNull(cart);
		this.state = raceState;
		
		scoreComponent = (ScoreComponent) cart.getData().components.getComponent(ComponentType.SCORE);
		moveComponent = (MoveComponent) cart.getData().components.getComponent(ComponentType.MOVE);
		this.lapCount = cart.getData().lapTotal;
	}
	
	@Override
	public void update(long ticks) {
		if (isEnabled()) {
			// Both counters grow on every enabled frame and are reset only by the report that uses
			// them, so the two throttles run independently.
			moveTicks += ticks;
			scoreTicks += ticks;
			
			// reportStart runs first so the lap total reaches GameStats before any lap value does.
			reportStart();
			reportLap();
			reportRank();
			reportSpeed();
			reportBonus();
		}
	}
	
	@Override
	public void onPause() {
		lap = -1;
		rank = -1;
		bonus = -1;
		speed = -1;
		moveTicks = 0;
		scoreTicks = 0;
	}
	
	private void postLapToast() {
		// ScoreToastTask reads the lap again when it runs rather than using the value seen here.
		getGameContext().getHandler().post(new ScoreToastTask(this));
	}
	
	private void reportBonus() {
		// If the bonus has not changed, scoreTicks keeps growing past 100, so the next change is
		// pushed on the very next frame.
		if (scoreTicks >= 100 && bonus != state.bonus) {
			// The int cast drops any fractional part of the state value.
			bonus = (int) state.bonus;
			GameStats.setBonus(bonus);
			scoreTicks = 0;
		}
	}
	
	private void reportSpeed() {
		if (moveTicks >= 100 && speed != moveComponent.distance) {
			speed = (int) moveComponent.distance;
			// The cached speed also becomes 0, so a steady negative distance still differs from it
			// and is re-sent every 100 ticks.
			if (speed < 0) {
				speed = 0;
			}
			GameStats.setSpeed(speed);
			moveTicks = 0;
		}
	}
	
	private void reportRank() {
		if (rank != scoreComponent.rank) {
			rank = scoreComponent.rank;
			GameStats.setRank(rank);
			Logger.log("update ranking: " + rank);
		}
	}
	
	private void reportLap() {
		if (lap != scoreComponent.getLap()) {
			lap = scoreComponent.getLap();
			// Laps at or past lapCount are cached but not sent; with lapCount 3, only laps 0 to 2
			// reach GameStats. A negative lap is sent as 0, and lap 0 updates the display without
			// a toast.
			if (lap < lapCount) {
				GameStats.setLap(lap > 0 ? lap : 0);
				if (lap > 0) {
					postLapToast();
				}
			}
		}
	}
	
	private void reportStart() {
		if (!started) {
			GameStats.setLapCount(lapCount);
			started = true;
		}
	}
	
	/**
	 * onPause does not reset this flag, so the lap total is sent only once per reporter.
	 */
	private boolean started;
	private int lap = -1;
	private int rank = -1;
	private int bonus = -1;
	private int speed = -1;

	private long moveTicks = 0;
	private long scoreTicks = 0;
	
	/**
	 * This field is package-private so ScoreToastTask can read the lap and per-lap scores.
	 */
	ScoreComponent scoreComponent;
	private MoveComponent moveComponent;
	private int lapCount;
	
	private RaceState state;
}
