/*
 * Starts the home animation on the tapped view and registers a SettingsHomeAnimListener, which
 * opens the Home screen when that animation finishes.
 */
package com.talmeto.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SettingsHomeClickListener implements View.OnClickListener {
	final Settings settings;

	SettingsHomeClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		Animation animBack = AnimationUtils.loadAnimation(v.getContext(),
				R.anim.settings_home_anim);
		v.startAnimation(animBack);

		animBack.setAnimationListener(new SettingsHomeAnimListener(this, v));
	}

}
