/*
 * Ends the "play again" path of FinishMatch. FinishMatchClickListener creates it with the clicked
 * view. When the animation ends, the view is hidden, MatchInit is started from the handler's match
 * screen, and that screen is finished.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * End of the "play again" animation on FinishMatch: a new match starts from its setup screen.
 */
class LaunchAnimationListener implements AnimationListener {

	/**
	 * The match screen is reached through this handler's match field.
	 */
	final FinishMatchClickListener clickHandler;

	private final View view;

	LaunchAnimationListener(FinishMatchClickListener finishMatchClickListener, View v) {

		clickHandler = finishMatchClickListener;
		view = v;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

		view.setVisibility(View.INVISIBLE);
		Intent newMatch = new Intent().setClass(
				clickHandler.match.getApplicationContext(), MatchInit.class);
		clickHandler.match.startActivity(newMatch);
		// Finishing after startActivity means back from MatchInit skips the old result screen.
		clickHandler.match.finish();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
