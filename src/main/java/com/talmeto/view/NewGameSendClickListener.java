/*
 * Submits a new game when the title view is clicked, after the full form passes validation and
 * holds no repeated word. The five fields are rewritten in upper case and a SendGameTask is
 * started. After that, a pending gift flag is consumed for a 600-point reward, or a plain send is
 * logged. Invalid or duplicate input only shows a long toast.
 */
package com.talmeto.view;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.talmeto.storage.Analytics;
import com.talmeto.storage.ScoreManager;
import com.talmeto.storage.WordValidator;

class NewGameSendClickListener implements View.OnClickListener {
	final NewGameFirstWatcher watcher;

	NewGameSendClickListener(NewGameFirstWatcher firstWatcher) {
		this.watcher = firstWatcher;
	}

	@Override
	public void onClick(View v) {
		if (watcher.game.inputsValid()
				&& WordValidator.isValidWord(watcher.game.titleInput)) {
			// hasDuplicateWords receives all five fields; any repeat blocks the send and shows the
			// duplicate-words toast.
			if (!WordValidator.hasDuplicateWords(watcher.game.titleInput,
					watcher.game.questionInput, watcher.game.answerInput,
					watcher.game.hintInput, watcher.game.extraInput)) {
				// Set the words to upper case
				watcher.game.titleInput.setText(watcher.game.titleInput.getText()
						.toString().toUpperCase());
				watcher.game.questionInput.setText(watcher.game.questionInput
						.getText().toString().toUpperCase());
				watcher.game.answerInput.setText(watcher.game.answerInput
						.getText().toString().toUpperCase());
				watcher.game.hintInput.setText(watcher.game.hintInput.getText()
						.toString().toUpperCase());
				watcher.game.extraInput.setText(watcher.game.extraInput.getText()
						.toString().toUpperCase());

				new SendGameTask(watcher.game).execute();

				// The flag is cleared before the points are added, so one gift pays its 600 points
				// once; commit writes synchronously.
				if (watcher.game.prefs.getBoolean("giftSend_active", false) == true) {
					SharedPreferences.Editor editor = watcher.game.prefs.edit();
					editor.putBoolean("giftSend_active", false);
					editor.commit();
					ScoreManager.addPlayerPoints(
							watcher.game.getApplicationContext(), 600);
					Analytics.logEvent("Send Gift");
				} else
					Analytics.logEvent("Send Game");

			} else
				Toast.makeText(watcher.game.getApplicationContext(),
						R.string.duplicate_words_error, Toast.LENGTH_LONG)
						.show();
		} else
			Toast.makeText(watcher.game.getApplicationContext(),
					R.string.invalid_words_error, Toast.LENGTH_LONG).show();
	}
}
