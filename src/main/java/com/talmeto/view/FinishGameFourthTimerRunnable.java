/*
 * Counts FinishGame.extraPoints up to timeBonus, one step every 10 ms, and posts a
 * FinishGameFourthTimerUpdater to txt_time_bonus at each step. A bonus of 50 therefore takes 50
 * steps, about half a second.
 */
package com.talmeto.view;

import android.widget.TextView;

class FinishGameFourthTimerRunnable implements Runnable {

	final FinishGame game;

	FinishGameFourthTimerRunnable(FinishGame finishGame) {
		this.game = finishGame;
	}

	@Override
	public void run() {
		while (game.extraPoints < game.timeBonus) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (game.findViewById(R.id.txt_time_bonus) != null) {
				TextView textView = (TextView) game
						.findViewById(R.id.txt_time_bonus);
				textView.post(new FinishGameFourthTimerUpdater(this));

			}
			// The count rises even when the view is missing, so a missing view does not stall the
			// loop.
			game.extraPoints++;
		}
	}
}
