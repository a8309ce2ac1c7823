/*
 * Validates the first word field after each edit and unlocks the next step once it passes. The
 * four WordValidator checks run in sequence on titleInput. When no error is left on the field, the
 * question field is shown, the title view gets its completed background, and a
 * NewGameSendClickListener bound to this watcher becomes its click handler.
 */
package com.talmeto.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talmeto.storage.WordValidator;

class NewGameFirstWatcher implements TextWatcher {
	final New_Game game;

	NewGameFirstWatcher(New_Game game) {
		this.game = game;
	}

	@Override
	public void afterTextChanged(Editable s) {
		WordValidator.checkNotEmpty(game.titleInput);
		WordValidator.checkMaxLength(game.titleInput);
		WordValidator.checkCharacters(game.titleInput);
		WordValidator.isValidWord(game.titleInput);

		if (game.titleInput.getError() == null) {
			game.questionInput.setVisibility(View.VISIBLE);
			game.titleView.setBackgroundDrawable(game.getResources().getDrawable(
					R.drawable.create_game_circle_complete));
			game.titleView.setOnClickListener(new NewGameSendClickListener(this));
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
