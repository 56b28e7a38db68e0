/*
 * Runnable posted by NormalRaceReporter that shows a long toast with the current lap number and
 * the formatted score of the previous lap.
 */
package com.leo.car.cmbjwx.play.normalrace;

import android.widget.Toast;

import com.leo.car.cmbjwx.play.Race;

class ScoreToastTask implements Runnable {
	ScoreToastTask(NormalRaceReporter scoreReporter) {
		this.owner = scoreReporter;
	}

	@Override
	public void run() {
		// The score index is lap - 1; for example, lap 2 shows getScore(1).
		int lap = owner.scoreComponent.getLap();
        Toast.makeText(owner.getGameContext().getActivity(), "第" + lap + "圈成绩： "
                + Race.formatScore(owner.scoreComponent.getScore(lap - 1)),
                Toast.LENGTH_LONG).show();
	}

	final NormalRaceReporter owner;
}
