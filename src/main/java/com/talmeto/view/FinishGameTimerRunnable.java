/*
 * Counts FinishGame.timePoints up to bonusPoints, one step per 10 ms, and posts a
 * FinishGameTimerUpdater to the time view. The counter advances whether or not that view is found.
 */
package com.talmeto.view;

import android.widget.TextView;

class FinishGameTimerRunnable implements Runnable {

	final FinishGame game;

	FinishGameTimerRunnable(FinishGame finishGame) {
		game = finishGame;
	}

	@Override
	public void run() {
		while (game.timePoints < game.bonusPoints) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (game.findViewById(R.id.time) != null) {
				TextView textView = (TextView) game.findViewById(R.id.time);
				textView.post(new FinishGameTimerUpdater(this));

			}
			game.timePoints++;
		}
	}
}
