package com.talmeto.view;

import android.widget.SeekBar;
import android.widget.TextView;

class MatchSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MatchInit match;

	MatchSeekBarListener(MatchInit init) {
		match = init;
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
		// Update the size label based on the value
		TextView sizeLabel = (TextView) match.findViewById(R.id.seek_bar_words_text);
		// Uses the same +10 offset as the seconds per turn set on start, so progress 5 shows
		// "15 seconds".
		String size = String.valueOf(seekBar.getProgress() + 10) + " "
				+ match.getResources().getString(R.string.tiles);
		sizeLabel.setText(size);

	}

}
