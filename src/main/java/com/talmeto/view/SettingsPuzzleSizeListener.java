/*
 * Updates the puzzle size label and saved preference on every slider change, and locks the word
 * help slider for small sizes. The label comes from puzzleSizeLabels at the raw progress, while
 * prefPuzzleSize is stored as progress plus 5, so progress 0 saves "5".
 */
package com.talmeto.view;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

class SettingsPuzzleSizeListener implements SeekBar.OnSeekBarChangeListener {
	final Settings settings;

	SettingsPuzzleSizeListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		TextView puzzleSizeLabel = (TextView) settings.findViewById(R.id.setting_puzzle_label);
		puzzleSizeLabel.setText(settings.puzzleSizeLabels[seekBar.getProgress()]);

		SharedPreferences.Editor editor = settings.settingsPrefs.edit();
		editor.putString("prefPuzzleSize",
				String.valueOf(seekBar.getProgress() + 5));
		editor.commit();

		// Word help is locked for the smallest puzzle sizes
		SeekBar wordHelpSeek = (SeekBar) settings.findViewById(R.id.setting_word_help_slider);
		// Progress 0 to 2, saved as sizes 5 to 7, disables word help and forces it to 1; if that
		// changes its value, its own change listener fires.
		if (progress < 3) {
			wordHelpSeek.setEnabled(false);
			wordHelpSeek.setProgress(1);
		} else
			wordHelpSeek.setEnabled(true);
	}

}
