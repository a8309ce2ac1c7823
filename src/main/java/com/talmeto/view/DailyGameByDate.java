/*
 * Loading screen for the daily puzzle. onCreate only shows the loading layout. The first
 * window-focus event creates and shows the dialog, then starts DailyGameFetchTask with this
 * activity. The client and replyJson fields are package-visible.
 */
package com.talmeto.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import client.DailySoupClient;

/**
 * Loading screen of the daily puzzle. DailyGameFetchTask fetches today's words, opens the game
 * (or Home), then dismisses the dialog and finishes this screen.
 */
public class DailyGameByDate extends Activity {

    AlertDialog dialog;
    DailySoupClient client = new DailySoupClient();
    String replyJson;
    /**
     * Set on the first focus event; the dialog itself and returning screens cause later focus
     * changes that must not start a second dialog or fetch.
     */
    boolean started = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The dialog must exist before the task finishes, which dismisses it without a check.
        if (!started) {
            started = true;
            dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(R.string.app_name);
            dialog.setMessage(getString(R.string.loading));
            dialog.show();
            new DailyGameFetchTask(this, getString(R.string.loading)).execute();
        }
    }
}
