/*
 * Handles a click on a home view by fading that view out and, through MatchInitAnimationListener,
 * opening MatchInit from Home once the fade ends.
 */
package com.talmeto.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class HomeClickListener implements View.OnClickListener {
	final Home home;
	
	HomeClickListener(Home home) {
		this.home = home;
	}
		
	@Override
	public void onClick(View v) {
				
		//Fade out, then start the match init activity
		Animation myAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.fadeout);
		v.startAnimation(myAnim);
		
		myAnim.setAnimationListener(new MatchInitAnimationListener(this, v));
	}
	
	
}
