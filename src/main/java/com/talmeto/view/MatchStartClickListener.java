package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.talmeto.puzzle2.LevelInfo;
import com.talmeto.storage.AppState;

/**
 * Starts a custom match from the setup screen, but only once MatchInit reports valid inputs.
 */
class MatchStartClickListener implements View.OnClickListener {
	final MatchInit match;

	MatchStartClickListener(MatchInit init) {
		match = init;
	}

	@Override
	public void onClick(View v) {
		if (match.inputsValid()) {
			// Get the puzzle size setting
			SeekBar sizeSeek = (SeekBar) match.findViewById(R.id.seek_bar_words);

			// Build the level object and set it as the current level
			LevelInfo level = new LevelInfo();
			// An empty player field falls back to its hint text for the level name or description.
			if (match.player1Input.getText().toString().equals(""))
				level.setPlayer1Name(match.player1Input.getHint().toString());
			else
				level.setPlayer1Name(match.player1Input.getText().toString());
			if (match.player2Input.getText().toString().equals(""))
				level.setPlayer2Name(match.player2Input.getHint().toString());
			else
				level.setPlayer2Name(match.player2Input.getText().toString());
			level.setPlayer1Words(0);
			level.setPlayer2Words(0);
			level.setPlayer1Turn(true);
			// The seconds per turn are progress plus 10, the same offset MatchSeekBarListener shows.
			// Progress 0 gives 10 seconds.
			level.setSecondsPerTurn(sizeSeek.getProgress() + 10);
			AppState.match = level;

			Intent customizedPuzzle = new Intent(match.getApplicationContext(),
					MainActivity.class);
			match.startActivity(customizedPuzzle);
			// Setup closes so back does not return to it.
			match.finish();
		}
	}
}
