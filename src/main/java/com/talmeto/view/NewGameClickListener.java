/*
 * Opens the New_Game screen and finishes Home, so back navigation does not return to it.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;

class NewGameClickListener implements View.OnClickListener {
    final Home home;

    NewGameClickListener(Home home) {

        this.home = home;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent().setClass(home, New_Game.class);
        home.startActivity(i);
        home.finish();
    }

}
