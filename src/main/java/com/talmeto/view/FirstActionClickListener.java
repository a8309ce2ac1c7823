/*
 * Pauses the running game by calling MainActivity.pauseGame when its view is clicked.
 */
package com.talmeto.view;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    FirstActionClickListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pauseGame();
    }

}
