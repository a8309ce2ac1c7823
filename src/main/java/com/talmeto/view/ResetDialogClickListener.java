/*
 * Shows the reset confirmation dialog over MainActivity. Confirming runs ResetConfirmListener,
 * which zeroes the match and restarts the game screen. Cancelling runs ResetCancelListener, which
 * only closes the dialog. Both receive this listener so they can reach the activity.
 */
package com.talmeto.view;

import android.app.AlertDialog;
import android.view.View;

class ResetDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    ResetDialogClickListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(R.string.reset_game_title);

        alertDialogBuilder.setMessage(R.string.reset_game_message);

        alertDialogBuilder.setPositiveButton(R.string.reset_confirm, new ResetConfirmListener(this));

        alertDialogBuilder.setNegativeButton(R.string.reset_cancel, new ResetCancelListener(this));

        alertDialogBuilder.show();
    }

}
