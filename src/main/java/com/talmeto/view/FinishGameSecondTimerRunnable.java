/*
 * Counts FinishGame.levelPoints up to totalPoints, sleeping 10 ms per step and posting a
 * FinishGameSecondTimerUpdater to txt_total_xp. For example, 200 points take 200 steps, about two
 * seconds.
 */
package com.talmeto.view;

import android.widget.TextView;

class FinishGameSecondTimerRunnable implements Runnable {

	final FinishGame game;

	FinishGameSecondTimerRunnable(FinishGame finishGame) {
		this.game = finishGame;
	}

	@Override
	public void run() {
		while (game.levelPoints < game.totalPoints) {
			try {
				// An interrupt is only printed, and the loop keeps counting.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (game.findViewById(R.id.txt_total_xp) != null) {
				TextView textView = (TextView) game
						.findViewById(R.id.txt_total_xp);
				textView.post(new FinishGameSecondTimerUpdater(this));

			}
			game.levelPoints++;
		}
	}
}
