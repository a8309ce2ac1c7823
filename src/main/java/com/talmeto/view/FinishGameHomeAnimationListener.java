/*
 * When the anim_finish_continue animation on the tapped view ends, this hides the view, may flag
 * the rate dialog, then opens Home and finishes FinishGame. The flag needs, in order: no
 * "dontshowagain", a launch_count of at least launchesUntilPrompt, daysUntilPrompt days since
 * date_firstlaunch, and a true AppState.shouldShowAd.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.talmeto.config.ColorPalette;
import com.talmeto.storage.AppState;

class FinishGameHomeAnimationListener implements AnimationListener {

	final FinishGameHomeClickListener clickHandler;

	private final View view;

	
	FinishGameHomeAnimationListener(
			FinishGameHomeClickListener finishGameHomeClickListener, View v) {

		clickHandler = finishGameHomeClickListener;
		view = v;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

		view.setVisibility(View.INVISIBLE);

		long launch_count = clickHandler.game.prefs.getLong("launch_count", 0);
		long date_created = clickHandler.game.prefs.getLong("date_firstlaunch", 0);

		if (!clickHandler.game.prefs.getBoolean("dontshowagain", false)) {
			if (launch_count >= ColorPalette.launchesUntilPrompt) {
				// Days are converted to milliseconds; for example, 2 days add 172,800,000 ms to
				// the stored first-launch time.
				if (System.currentTimeMillis() >= date_created
						+ (ColorPalette.daysUntilPrompt * 24 * 60 * 60 * 1000)) {
					if (AppState.shouldShowAd(clickHandler.game.getApplicationContext())) {
						AppState.showRateDialog = true;
					}
				}
			}
		}

		Intent showHome;
		// Both branches build the same Home intent, so isCategory does not change the destination
		// here.
		if (clickHandler.game.isCategory) {
			showHome = new Intent().setClass(clickHandler.game.getApplicationContext(),
					Home.class);
		} else {
			showHome = new Intent().setClass(clickHandler.game.getApplicationContext(),
					Home.class);
		}
		// Home is requested before finish(), so FinishGame closes only after the next screen has
		// been asked for.
		clickHandler.game.startActivity(showHome);
		clickHandler.game.finish();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
