/*
 * Sets txt_total to hintPoints on the UI thread, reading the value at run time. The null check
 * skips the write if the view is no longer in FinishGame's layout.
 */
package com.talmeto.view;

import android.widget.TextView;

class FinishGameScoreUpdater implements Runnable {

	final FinishGameScoreTimerRunnable updateTask;

	FinishGameScoreUpdater(FinishGameScoreTimerRunnable finishGameScoreTimerRunnable) {
		updateTask = finishGameScoreTimerRunnable;
	}

	@Override
	public void run() {
		if (updateTask.game.findViewById(R.id.txt_total) != null) {
			TextView textView = (TextView) updateTask.game
					.findViewById(R.id.txt_total);
			textView.setText(String.valueOf(updateTask.game.hintPoints));
		}
	}
}
