/*
 * Plays the anim_scale_two scale-up on the tapped view and hands the animation's callbacks to
 * FinishGameFirstAnimationListener, which reaches FinishGame through this object's game field.
 */
package com.talmeto.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class FinishGameFirstClickListener implements OnClickListener {

	final FinishGame game;

	
	FinishGameFirstClickListener(FinishGame finishGame) {

		game = finishGame;
	}

	@Override
	public void onClick(View arg0) {

		Animation scaleUp = AnimationUtils.loadAnimation(arg0.getContext(),
				R.anim.anim_scale_two);
		arg0.startAnimation(scaleUp);
		scaleUp.setAnimationListener(new FinishGameFirstAnimationListener(this, arg0));
	}
}
