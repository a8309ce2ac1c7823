/*
 * Raises FinishGame.level one at a time toward totalScore, sleeping 10 ms between steps and
 * posting a FinishGameThirdTimerUpdater to txt_current_level_summ. When started below totalScore,
 * level ends equal to it.
 */
package com.talmeto.view;

import android.widget.TextView;

class FinishGameThirdTimerRunnable implements Runnable {

	final FinishGame game;

	FinishGameThirdTimerRunnable(FinishGame finishGame) {

		this.game = finishGame;

	}

	@Override
	public void run() {

		while (game.level < (game.totalScore)) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (game.findViewById(R.id.txt_current_level_summ) != null) {
				TextView textView = (TextView) game
						.findViewById(R.id.txt_current_level_summ);
				textView.post(new FinishGameThirdTimerUpdater(this));
			}
			game.level++;
		}
	}
}
