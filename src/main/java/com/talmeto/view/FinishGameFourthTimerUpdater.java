/*
 * Runs from txt_time_bonus's UI queue and writes extraPoints as it stands when it runs. That value
 * may already be past the one at posting, since the counting loop keeps going.
 */
package com.talmeto.view;

import android.widget.TextView;

class FinishGameFourthTimerUpdater implements Runnable {

	final FinishGameFourthTimerRunnable updateTask;

	FinishGameFourthTimerUpdater(FinishGameFourthTimerRunnable finishGameFourthTimerRunnable) {

		updateTask = finishGameFourthTimerRunnable;
	}

	@Override
	public void run() {
		if (updateTask.game.findViewById(R.id.txt_time_bonus) != null) {
			TextView textView = (TextView) updateTask.game
					.findViewById(R.id.txt_time_bonus);
			textView.setText(String.valueOf(updateTask.game.extraPoints));

		}
	}
}
