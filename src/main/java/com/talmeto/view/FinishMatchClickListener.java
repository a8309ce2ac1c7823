/*
 * Plays anim_scale_two on the tapped view and passes this listener and that view to
 * LaunchAnimationListener for the animation's callbacks. The match field gives that listener its
 * FinishMatch.
 */
package com.talmeto.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class FinishMatchClickListener implements OnClickListener {

	final FinishMatch match;

	
	FinishMatchClickListener(FinishMatch finishMatch) {

		match = finishMatch;
	}

	@Override
	public void onClick(View view) {

		Animation scaleUp = AnimationUtils.loadAnimation(view.getContext(),
				R.anim.anim_scale_two);
		view.startAnimation(scaleUp);
		scaleUp.setAnimationListener(new LaunchAnimationListener(this, view));
	}
}
