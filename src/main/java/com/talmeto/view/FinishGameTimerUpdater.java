/*
 * Copies FinishGame.timePoints into the time view on the UI thread. It reads the counter when it
 * runs, not when FinishGameTimerRunnable posted it.
 */
package com.talmeto.view;

import android.widget.TextView;

class FinishGameTimerUpdater implements Runnable {

	final FinishGameTimerRunnable updateTask;

	FinishGameTimerUpdater(FinishGameTimerRunnable finishGameTimerRunnable) {
		updateTask = finishGameTimerRunnable;
	}

	@Override
	public void run() {
		if (updateTask.game.findViewById(R.id.time) != null) {
			TextView textView = (TextView) updateTask.game
					.findViewById(R.id.time);
			textView.setText(String.valueOf(updateTask.game.timePoints));
		}
	}
}
