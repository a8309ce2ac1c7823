/*
 * Counts FinishGame.hintPoints up to basePoints in 10 ms steps, posting a FinishGameScoreUpdater
 * to txt_total at each step. If hintPoints already equals or exceeds basePoints, the loop never
 * runs.
 */
package com.talmeto.view;

import android.widget.TextView;

class FinishGameScoreTimerRunnable implements Runnable {

	final FinishGame game;

	FinishGameScoreTimerRunnable(FinishGame finishGame) {
		game = finishGame;
	}

	@Override
	public void run() {
		while (game.hintPoints < game.basePoints) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (game.findViewById(R.id.txt_total) != null) {
				TextView textView = (TextView) game
						.findViewById(R.id.txt_total);
				textView.post(new FinishGameScoreUpdater(this));

			}
			game.hintPoints++;
		}
	}
}
