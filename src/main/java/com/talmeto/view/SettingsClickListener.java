/*
 * Opens the Settings screen and finishes Home, so Home is not left beneath it.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final Home home;

    SettingsClickListener(Home home) {

        this.home = home;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent().setClass(home, Settings.class);
        home.startActivity(i);
        home.finish();
    }

}
