package com.talmeto.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.talmeto.storage.AppState;
import com.talmeto.storage.GameSaveStore;

/**
 * Restarts play in a new MainActivity after zeroing the match's word counts and giving player 1 the turn.
 */
class ResetConfirmListener implements DialogInterface.OnClickListener {
    final ResetDialogClickListener parent;

    ResetConfirmListener(ResetDialogClickListener parent) {

        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        // A missing game is tolerated; the save is cleared and the activity restarted either way.
        if (AppState.match != null) {
            AppState.match.setPlayer1Words(0);
            AppState.match.setPlayer2Words(0);
            AppState.match.setTotalWords(0);
            AppState.match.setPlayer1Turn(true);

        }

        parent.activity.pendingFlag = true;

        parent.activity.finishedFlag = true;

        // clear the saved game
        GameSaveStore.clearSaved(parent.activity.getApplicationContext());

        AppState.saveEnabled = false;


        Intent i = new Intent(
                parent.activity.getApplicationContext(),
                MainActivity.class);

        // end current game and force the re-start
        parent.activity.finish();
        parent.activity.startActivity(i);
        AppState.gameReset = true;
        AppState.freshStart = true;

    }

}
