/*
 * Plays the select animation on the clicked view. QuestsAnimationListener opens Quests only once
 * the animation ends.
 */
package com.talmeto.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class QuestsClickListener implements View.OnClickListener {
    final Home home;

    QuestsClickListener(Home home) {

        this.home = home;
    }

    @Override
    public void onClick(View view) {

        Animation myFadeOutAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.select);
        view.startAnimation(myFadeOutAnimation);
        myFadeOutAnimation.setAnimationListener(new QuestsAnimationListener(this, view));
    }

}
