/*
 * Checks the hint field after each edit against the empty, length and character rules, and reveals
 * the extra field once the hint has no error. Unlike the first field, no isValidWord check runs
 * here.
 */
package com.talmeto.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talmeto.storage.WordValidator;

class NewGameFourthWatcher implements TextWatcher {
	final New_Game game;

	NewGameFourthWatcher(New_Game game) {
		this.game = game;
	}

	@Override
	public void afterTextChanged(Editable s) {
		WordValidator.checkNotEmpty(game.hintInput);
		WordValidator.checkMaxLength(game.hintInput);
		WordValidator.checkCharacters(game.hintInput);
		if (game.hintInput.getError() == null) {
			game.extraInput.setVisibility(View.VISIBLE);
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
