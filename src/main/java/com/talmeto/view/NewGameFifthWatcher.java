/*
 * After every edit of the fifth word, runs three WordValidator checks on game.extraInput in order:
 * not empty, length, characters. It reads the field, not the Editable passed in.
 */
package com.talmeto.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.talmeto.storage.WordValidator;

/**
 * Validates the fifth word. It is the last field, so there is nothing to reveal.
 */
class NewGameFifthWatcher implements TextWatcher {
	final New_Game game;

	NewGameFifthWatcher(New_Game game) {
		this.game = game;
	}

	@Override
	public void afterTextChanged(Editable s) {
		WordValidator.checkNotEmpty(game.extraInput);
		WordValidator.checkMaxLength(game.extraInput);
		WordValidator.checkCharacters(game.extraInput);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
