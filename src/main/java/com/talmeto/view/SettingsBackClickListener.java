/*
 * Plays the settings back animation on the tapped view. The SettingsBackAnimListener attached to
 * it shows the loading label and moves to MainActivity when the animation ends.
 */
package com.talmeto.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SettingsBackClickListener implements View.OnClickListener {
	final Settings settings;

	SettingsBackClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		Animation animBack = AnimationUtils.loadAnimation(v.getContext(),
				R.anim.settings_back_anim);
		v.startAnimation(animBack);

		animBack.setAnimationListener(new SettingsBackAnimListener(this, v));
	}

}
