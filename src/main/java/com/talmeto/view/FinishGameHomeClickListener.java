/*
 * Plays anim_finish_continue on the tapped view and attaches FinishGameHomeAnimationListener,
 * which leaves FinishGame for Home once the animation ends. That listener reaches FinishGame
 * through this object's game field.
 */
package com.talmeto.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class FinishGameHomeClickListener implements OnClickListener {

	final FinishGame game;

	
	FinishGameHomeClickListener(FinishGame finishGame) {


		game = finishGame;
	}

	@Override
	public void onClick(View arg0) {

		Animation finishBack = AnimationUtils.loadAnimation(arg0.getContext(),
				R.anim.anim_finish_continue);
		arg0.startAnimation(finishBack);
		finishBack.setAnimationListener(new FinishGameHomeAnimationListener(this, arg0));

	}
}
