/*
 * The home button of the match screen. A click plays the continue animation on the button and
 * registers itself for its end. The end hides the button and calls FinishMatch.onBackPressed.
 */
package com.talmeto.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

/**
 * The match screen's home button. Like FinishGameHomeClickListener it plays the continue animation
 * first; when that ends, FinishMatch goes back to Home.
 */
class FinishMatchClickListener2 implements OnClickListener, AnimationListener {

	final FinishMatch match;

	private View view;

	FinishMatchClickListener2(FinishMatch finishMatch) {

		match = finishMatch;
	}

	@Override
	public void onClick(View arg0) {

		// Kept for onAnimationEnd, whose callback only receives the Animation.
		view = arg0;
		Animation finishBack = AnimationUtils.loadAnimation(arg0.getContext(),
				R.anim.anim_finish_continue);
		arg0.startAnimation(finishBack);
		// Setting the listener right after startAnimation still catches the end, because the
		// animation only starts running on a later frame.
		finishBack.setAnimationListener(this);
	}

	/**
	 * FinishMatch.onBackPressed clears the match, opens Home and finishes the screen.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {

		view.setVisibility(View.INVISIBLE);
		match.onBackPressed();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
