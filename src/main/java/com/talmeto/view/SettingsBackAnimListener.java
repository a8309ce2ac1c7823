/*
 * Completes the settings back-button animation, reaching the activity through the click listener
 * that created this one. At animation start a blinking loading label is shown. At the end, the
 * animated button is hidden, MainActivity is started, and the settings activity finishes.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

class SettingsBackAnimListener implements Animation.AnimationListener {

	final SettingsBackClickListener parent;
	private final View anchorView;

	SettingsBackAnimListener(SettingsBackClickListener parent, View view) {
		this.parent = parent;
		this.anchorView = view;
	}

	public void onAnimationStart(Animation animation) {
		TextView loadingText = (TextView) parent.settings
				.findViewById(R.id.settings_loadingText);
		loadingText.setVisibility(View.VISIBLE);

		Animation blinkAnim = AnimationUtils.loadAnimation(
				anchorView.getContext(), R.anim.load);
		loadingText.startAnimation(blinkAnim);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		anchorView.setVisibility(View.INVISIBLE);

		Intent toMain = new Intent().setClass(parent.settings,
				MainActivity.class);
		parent.settings.startActivity(toMain);
		// Finishing removes settings from the back stack, so Back from MainActivity does not
		// return here.
		parent.settings.finish();
	}
}
