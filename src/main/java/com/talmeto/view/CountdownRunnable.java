/*
 * Counts a turn down on the UI thread. Each run takes the time used from the uptime clock, less
 * any paused time, and shows the seconds left of AppState.match's per-turn limit on the progress
 * view and as mm:ss. It reposts itself every 100 ms through the activity's handler. When the
 * seconds left reach zero or below, it marks the word invalid, restarts the clock base, hands the
 * turn to the other player and calls pauseGame. The timing fields lastTimeMs, pauseStart,
 * resumeTime and pausedTotalTime live on the activity and are read and written here.
 */
package com.talmeto.view;

import android.os.SystemClock;
import android.widget.TextView;

import com.talmeto.storage.AppState;

class CountdownRunnable implements Runnable {
    final MainActivity activity;

    CountdownRunnable(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progress != null && AppState.match != null) {


            // A positive resumeTime marks a pause that has ended. Its length is added to
            // pausedTotalTime once, and then both markers are cleared.
            if (activity.resumeTime > 0) {
                activity.pausedTotalTime = activity.pausedTotalTime + (activity.resumeTime - activity.pauseStart);
                activity.resumeTime = 0;
                activity.pauseStart = 0;
            }

            activity.accumulatedTime = SystemClock.uptimeMillis() - activity.lastTimeMs - activity.pausedTotalTime;

            // Example: a 60 s limit and 42500 ms used give 60 - 42 = 18 seconds, shown as 00:18.
            int remainingSecs = AppState.match.getSecondsPerTurn() - (int) (activity.accumulatedTime / 1000);


            activity.progress.setTime(remainingSecs);

            int minutos = remainingSecs / 60;
            int segundos = remainingSecs % 60;

            TextView timerText = (TextView) activity.findViewById(R.id.timerTextView);
            timerText.setText((minutos < 10 ? "0" : "") + minutos
                    + ":" + String.format("%02d", segundos));

            activity.handler.postDelayed(this, 100);
            // Past the limit the values go negative. For example, -5 gives minutos 0 and segundos
            // -5, hence the <= tests. On time-out the clock base is reset and the turn passes to
            // the other player before pauseGame.
            if (minutos <= 0 && segundos <= 0) {

                activity.wordInvalid = true;

                activity.lastTimeMs = SystemClock.uptimeMillis();


                activity.resumeTime = 0;
                activity.pausedTotalTime = 0;
                if (AppState.match.isPlayer1Turn())
                    AppState.match.setPlayer1Turn(false);
                else
                    AppState.match.setPlayer1Turn(true);
                activity.pauseGame();

            } // Time finished

            else {
                activity.wordInvalid = false; //active word
            }

        }
    }
}
