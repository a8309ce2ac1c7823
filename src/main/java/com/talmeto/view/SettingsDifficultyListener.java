/*
 * Keeps the difficulty label and the prefDifficulty preference in step with the slider on every
 * progress change, including changes set from code. The progress indexes difficultyLabels
 * directly, so the slider maximum must not exceed that array's last index; the value is stored as
 * a string.
 */
package com.talmeto.view;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

class SettingsDifficultyListener implements SeekBar.OnSeekBarChangeListener {
	final Settings settings;

	SettingsDifficultyListener(Settings settings) {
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
		TextView difficultyLabel = (TextView) settings.findViewById(R.id.setting_difficulty_label);
		difficultyLabel.setText(settings.difficultyLabels[seekBar.getProgress()]);

		SharedPreferences.Editor editor = settings.settingsPrefs.edit();
		editor.putString("prefDifficulty", String.valueOf(seekBar.getProgress()));
		editor.commit();
	}

}
