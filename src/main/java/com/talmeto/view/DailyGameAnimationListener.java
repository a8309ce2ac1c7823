/*
 * Runs when the select animation started by DailyGameClickListener ends. It hides the clicked
 * view, opens DailyGameByDate and finishes Home, so Home is not left on the back stack.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

class DailyGameAnimationListener implements Animation.AnimationListener {
    final DailyGameClickListener parent;
    private final View view;

    DailyGameAnimationListener(DailyGameClickListener parent, View view) {

        this.parent = parent;
        this.view = view;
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

        Intent i = new Intent(
                parent.home.getApplicationContext(),
                DailyGameByDate.class);
        parent.home.startActivity(i);
        parent.home.finish();

    }

}
