/*
 * Re-checks only the length of match.player2Input after every edit. It reads the field, not the
 * Editable passed in, so the input must be set on MatchInit before text changes. Unlike the word
 * watchers, it runs no empty or character checks.
 */
package com.talmeto.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.talmeto.storage.WordValidator;

/**
 * Limits the length of player 2's name. Any characters are allowed, like the hint "Player 2",
 * and so is an empty name: the match then takes the hint (MatchStartClickListener).
 */
class MatchPlayer2Watcher implements TextWatcher {
	final MatchInit match;

	MatchPlayer2Watcher(MatchInit match) {
		this.match = match;
	}

	@Override
	public void afterTextChanged(Editable s) {
		WordValidator.checkMaxLength(match.player2Input);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
