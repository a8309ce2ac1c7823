/*
 * Mirrors the word help slider into its label and the prefWordHelp preference on every change,
 * whether it comes from the user or from code. The raw progress indexes wordHelpLabels and is
 * saved as a string with commit.
 */
package com.talmeto.view;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

class SettingsWordHelpListener implements SeekBar.OnSeekBarChangeListener {
	final Settings settings;

	SettingsWordHelpListener(Settings settings) {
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
		TextView wordHelpLabel = (TextView) settings.findViewById(R.id.setting_word_help_label);
		wordHelpLabel.setText(settings.wordHelpLabels[seekBar.getProgress()]);
		SharedPreferences.Editor editor = settings.settingsPrefs.edit();
		editor.putString("prefWordHelp", String.valueOf(seekBar.getProgress()));
		editor.commit();
	}

}
