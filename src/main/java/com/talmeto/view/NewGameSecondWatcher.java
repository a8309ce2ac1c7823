/*
 * Checks the question field after each edit for emptiness, length and characters, and reveals the
 * answer field once no error remains on it. The reveal is not undone if a later edit makes the
 * field invalid.
 */
package com.talmeto.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talmeto.storage.WordValidator;

class NewGameSecondWatcher implements TextWatcher {
	final New_Game game;

	NewGameSecondWatcher(New_Game game) {
		this.game = game;
	}

	@Override
	public void afterTextChanged(Editable s) {
		WordValidator.checkNotEmpty(game.questionInput);
		WordValidator.checkMaxLength(game.questionInput);
		WordValidator.checkCharacters(game.questionInput);

		if (game.questionInput.getError() == null) {
			game.answerInput.setVisibility(View.VISIBLE);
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
