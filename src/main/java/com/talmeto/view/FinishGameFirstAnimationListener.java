/*
 * Plays out the end of FinishGame's first button. When the tap animation from
 * FinishGameFirstClickListener starts, it shows finish_point_title and scales it back. When the
 * animation ends, it hides the tapped view and leaves FinishGame. In category mode it may set
 * AppState.showRateDialog and then opens Quests; otherwise it opens MainActivity.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.talmeto.config.ColorPalette;
import com.talmeto.storage.AppState;

class FinishGameFirstAnimationListener implements AnimationListener {

	final FinishGameFirstClickListener clickHandler;
	
	private final View view;

	
	FinishGameFirstAnimationListener(
			FinishGameFirstClickListener finishGameFirstClickListener, View v) {

		clickHandler = finishGameFirstClickListener;
	    view = v;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

		// Both branches hide the view, start the next screen and then finish FinishGame. They
		// differ only in the destination and in the rate-dialog check.
		if (clickHandler.game.isCategory) {
			view.setVisibility(View.INVISIBLE);
			long launch_count = clickHandler.game.prefs.getLong("launch_count", 0);
			long date_created = clickHandler.game.prefs.getLong("date_firstlaunch", 0);
			// An ad is flagged only if the user has not opted out, launch_count has reached
			// launchesUntilPrompt, enough days have passed, and shouldShowAd agrees.
			if (!clickHandler.game.prefs.getBoolean("dontshowagain", false)) {
				if (launch_count >= ColorPalette.launchesUntilPrompt) {
					// daysUntilPrompt is turned into milliseconds and added to the stored
					// first-launch time. For example, 3 days add 259,200,000 ms. If
					// date_firstlaunch was never stored, it reads as 0, so any current time passes
					// this check.
					if (System.currentTimeMillis() >= date_created
							+ (ColorPalette.daysUntilPrompt * 24 * 60 * 60 * 1000)) {
						if (AppState.shouldShowAd(
								clickHandler.game.getApplicationContext())) {
							// This only sets the flag; no dialog is shown from this listener.
							AppState.showRateDialog = true;
						}
					}
				}
			}
			Intent showHome = new Intent().setClass(
					clickHandler.game.getApplicationContext(), Quests.class);
			clickHandler.game.startActivity(showHome);
			clickHandler.game.finish();
		}

		else {
			view.setVisibility(View.INVISIBLE);
			Intent showHome = new Intent().setClass(
					clickHandler.game.getApplicationContext(), MainActivity.class);
			clickHandler.game.startActivity(showHome);
			clickHandler.game.finish();
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// The title is looked up on FinishGame, not on the tapped view. It must be in FinishGame's
		// current layout, or findViewById returns null.
		TextView textView = (TextView) clickHandler.game
				.findViewById(R.id.finish_point_title);
		textView.setVisibility(View.VISIBLE);
		Animation scaleback = AnimationUtils.loadAnimation(
				view.getContext(), R.anim.anim_scale_back_two);
		textView.startAnimation(scaleback);

	}
}
