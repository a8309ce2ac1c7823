package com.talmeto.view;

import android.os.Build;
import android.widget.SeekBar;

/**
 * Same slide-to-resume behaviour as PauseSeekBarListener, for the Pause screen.
 */
class PauseSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
	final Pause pause;

	PauseSeekBarListener2(Pause pause) {
		this.pause = pause;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only a release above 95 resumes. Otherwise the slider returns to 15 with the first icon.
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
		// Above 95 the Pause screen resumes through onBackPressed, once. Below that, the icon cycles on
		// multiples of 3, only on API 11+ without "screen43".
		if (progress > 95 && !pause.isFinishing()) {
			pause.onBackPressed();
		}  else if (!pause.prefs.getBoolean("screen43", false) && Integer.valueOf(Build.VERSION.SDK ) >= Build.VERSION_CODES.HONEYCOMB &&  progress%3==0){

			if (pause.iconIndex == 2)
				pause.iconIndex = 0;
			else pause.iconIndex ++;
			
			SeekBar seek = (SeekBar) pause.findViewById(R.id.seek_bar_volume);
			seek.setThumb(pause.getResources().getDrawable(
					pause.icons[pause.iconIndex]));
		}
	}

}
