/*
 * Calls MainActivity.revealHint when its view is clicked.
 */
package com.talmeto.view;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    SecondActionClickListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.revealHint();
    }

}
