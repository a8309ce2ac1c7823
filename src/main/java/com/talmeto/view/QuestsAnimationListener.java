/*
 * Runs when the select animation started by QuestsClickListener ends. It hides the clicked view,
 * opens the Quests screen and finishes Home. The start and repeat callbacks do nothing.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

class QuestsAnimationListener implements Animation.AnimationListener {
    final QuestsClickListener parent;
    private final View view;

    QuestsAnimationListener(QuestsClickListener parent, View view) {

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
        Intent i = new Intent().setClass(parent.home, Quests.class);
        parent.home.startActivity(i);
        parent.home.finish();
    }

}
