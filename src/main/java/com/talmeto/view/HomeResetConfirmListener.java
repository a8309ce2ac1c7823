/*
 * Carries out a confirmed reset from the game screen. It drops the current match, marks the
 * activity finished, clears the saved game and turns saving off. It then opens Home, finishes
 * MainActivity and sets the gameReset and freshStart flags.
 */
package com.talmeto.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.talmeto.storage.AppState;
import com.talmeto.storage.GameSaveStore;

class HomeResetConfirmListener implements DialogInterface.OnClickListener {
    final HomeResetClickListener parent;

    HomeResetConfirmListener(HomeResetClickListener parent) {

        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // first drop the current game
        AppState.match = null;

        parent.activity.finishedFlag = true;

        GameSaveStore.clearSaved(parent.activity.getApplicationContext());

        AppState.saveEnabled = false;

        Intent i = new Intent(
                parent.activity.getApplicationContext(),
                Home.class);

        parent.activity.startActivity(i);
        parent.activity.finish();
        AppState.gameReset = true;
        AppState.freshStart = true;
    }

}
