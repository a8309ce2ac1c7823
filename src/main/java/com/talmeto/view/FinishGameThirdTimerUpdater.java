/*
 * Shows FinishGame.level in txt_current_level_summ on the UI thread. The view is looked up again
 * here because the posting loop's check may be out of date by the time this runs.
 */
package com.talmeto.view;

import android.widget.TextView;

class FinishGameThirdTimerUpdater implements Runnable {

	final FinishGameThirdTimerRunnable updateTask;

	FinishGameThirdTimerUpdater(FinishGameThirdTimerRunnable finishGameThirdTimerRunnable) {
		updateTask = finishGameThirdTimerRunnable;
	}

	@Override
	public void run() {
		if (updateTask.game.findViewById(R.id.txt_current_level_summ) != null) {
			TextView textView = (TextView) updateTask.game
					.findViewById(R.id.txt_current_level_summ);
			textView.setText(String.valueOf(updateTask.game.level));
		}
	}
}
