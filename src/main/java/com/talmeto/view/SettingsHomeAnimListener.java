/*
 * Navigates from settings to the Home screen once the home-button animation ends: the animated
 * view is hidden, Home is started, and the settings activity finishes. Start and repeat events are
 * ignored, so no loading label appears here.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

class SettingsHomeAnimListener implements Animation.AnimationListener {

	private final View anchorView;
	final SettingsHomeClickListener parent;

	SettingsHomeAnimListener(SettingsHomeClickListener parent, View view) {
		this.parent = parent;
		this.anchorView = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		anchorView.setVisibility(View.INVISIBLE);

		Intent toMain = new Intent().setClass(parent.settings, Home.class);
		parent.settings.startActivity(toMain);
		parent.settings.finish();
	}
}
