/*
 * Slide-to-resume bar for the match pause screen. Dragging past 95 calls MatchPause.onBackPressed,
 * and releasing at 95 or below snaps the bar back to 15 with the first icon. Below the threshold,
 * each progress value divisible by 3 advances the thumb icon, but only when screen43 is false and
 * the device is Honeycomb or newer.
 */
package com.talmeto.view;

import android.os.Build;
import android.widget.SeekBar;

class PauseSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MatchPause pause;

	PauseSeekBarListener(MatchPause pause) {
		this.pause = pause;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar.getProgress() <= 95) {
			// Reset the progress and the thumb icon
			seekBar.setProgress(15);
			seekBar.setThumb(pause.getResources().getDrawable(
					pause.icons[0]));
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Passing 95 triggers the back action once, while the thumb is still moving.
		if (progress > 95 && !pause.isFinishing()) {
			pause.onBackPressed();
		}  else if (!pause.prefs.getBoolean("screen43", false) && Integer.valueOf(Build.VERSION.SDK ) >= Build.VERSION_CODES.HONEYCOMB &&  progress%3==0){

			// Wraps from 2 back to 0, so iconIndex stays within the three icons.
			if (pause.iconIndex == 2)
				pause.iconIndex = 0;
			else pause.iconIndex ++;
			
			SeekBar seek = (SeekBar) pause.findViewById(R.id.seek_bar_volume);
			seek.setThumb(pause.getResources().getDrawable(
					pause.icons[pause.iconIndex]));
		}
	}

}
