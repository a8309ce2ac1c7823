/*
 * Writes levelPoints into txt_total_xp from the view's UI queue. It shows the shared counter at
 * run time, so queued updates can skip or repeat values.
 */
package com.talmeto.view;

import android.widget.TextView;

class FinishGameSecondTimerUpdater implements Runnable {

	final FinishGameSecondTimerRunnable updateTask;

	FinishGameSecondTimerUpdater(FinishGameSecondTimerRunnable finishGameSecondTimerRunnable) {
		updateTask = finishGameSecondTimerRunnable;
	}

	@Override
	public void run() {
		if (updateTask.game.findViewById(R.id.txt_total_xp) != null) {
			TextView textView = (TextView) updateTask.game
					.findViewById(R.id.txt_total_xp);
			textView.setText(String.valueOf(updateTask.game.levelPoints));
		}
	}
}
