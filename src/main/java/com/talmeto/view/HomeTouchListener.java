/*
 * Resets Home's touchCount to zero on every touch of the view and consumes the event.
 */
package com.talmeto.view;

import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener {
	final Home home;
	
	HomeTouchListener(Home home) {
		this.home = home;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//Reset the touch counter
		this.home.touchCount = 0;
		return true;
	}
}
