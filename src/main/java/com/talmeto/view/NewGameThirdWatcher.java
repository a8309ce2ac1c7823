/*
 * Runs the empty, length and character checks on the answer field after every edit, and shows the
 * hint field when the answer has no error. The previous field's watcher unlocks each step of the
 * new-game form in the same way.
 */
package com.talmeto.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talmeto.storage.WordValidator;

class NewGameThirdWatcher implements TextWatcher {
	final New_Game game;

	NewGameThirdWatcher(New_Game game) {
		this.game = game;
	}

	@Override
	public void afterTextChanged(Editable s) {
		WordValidator.checkNotEmpty(game.answerInput);
		WordValidator.checkMaxLength(game.answerInput);
		WordValidator.checkCharacters(game.answerInput);
		if (game.answerInput.getError() == null) {
			game.hintInput.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
