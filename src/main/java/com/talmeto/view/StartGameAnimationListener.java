/*
 * Runs alongside the select animation started by StartGameClickListener. As the animation starts,
 * the select_begin view is shown and bounced. When it ends, the clicked view is hidden,
 * MainActivity is opened and Home is finished.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class StartGameAnimationListener implements Animation.AnimationListener {
    final StartGameClickListener parent;
    private final View view;

    StartGameAnimationListener(StartGameClickListener parent, View view) {

        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // select_begin is made visible first so that the bounce plays on a shown view.
        parent.home.findViewById(R.id.select_begin).setVisibility(View.VISIBLE);
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.bounce);
        parent.home.findViewById(R.id.select_begin).startAnimation(myFadeInAnimation);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
        Intent i = new Intent().setClass(parent.home, MainActivity.class);
        parent.home.startActivity(i);
        parent.home.finish();
    }

}
