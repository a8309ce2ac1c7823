/*
 * Asks for confirmation before a reset by showing an alert dialog over MainActivity. Confirming
 * runs HomeResetConfirmListener, which discards the game and returns to Home. Cancelling runs
 * HomeResetCancelListener, which only closes the dialog. Both receive this listener so they can
 * reach the activity.
 */
package com.talmeto.view;

import android.app.AlertDialog;
import android.view.View;

class HomeResetClickListener implements View.OnClickListener {
    final MainActivity activity;

    HomeResetClickListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle(R.string.reset_game_title);

                alertDialogBuilder.setMessage(R.string.reset_game_message);

                alertDialogBuilder.setPositiveButton(R.string.reset_confirm, new HomeResetConfirmListener(this));

                alertDialogBuilder.setNegativeButton(R.string.reset_cancel, new HomeResetCancelListener(this));

                alertDialogBuilder.show();

    }

}
