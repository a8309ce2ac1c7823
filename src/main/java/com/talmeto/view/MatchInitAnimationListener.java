/*
 * Waits for the fade-out started by HomeClickListener to end, then hides the faded view, opens
 * MatchInit from Home and finishes Home.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

class MatchInitAnimationListener implements Animation.AnimationListener {
	final HomeClickListener parentListener;
	private final View view;
	
	MatchInitAnimationListener(HomeClickListener parentListener, View v) {
		this.parentListener = parentListener;
		this.view = v;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
		
		//Start the match init activity
		Intent intent = new Intent()
			.setClass(parentListener.home, MatchInit.class);
		parentListener.home.startActivity(intent);
		
		// Home is finished after MatchInit is started, so Back from MatchInit does not return to
		// it.
		parentListener.home.finish();
	}
}
