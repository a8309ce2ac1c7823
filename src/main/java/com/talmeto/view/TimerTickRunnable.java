package com.talmeto.view;

import android.os.SystemClock;
import android.widget.TextView;

/**
 * Count-up clock. It shows the time since lastTimeMs, less paused time, as mm:ss and as progress
 * in seconds.
 */
class TimerTickRunnable implements Runnable {
    final MainActivity activity;

    TimerTickRunnable(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progress != null) {


            // A positive resumeTime means a pause has ended. Its length is added to pausedTotalTime
            // once, then both markers are cleared.
            if (activity.resumeTime > 0) {
                activity.pausedTotalTime = activity.pausedTotalTime + (activity.resumeTime - activity.pauseStart);
                activity.resumeTime = 0;
                activity.pauseStart = 0;
            }

            // Example: now 100000, lastTimeMs 10000 and pausedTotalTime 5000 give 85000 ms, shown as
            // 01:25.
            activity.accumulatedTime = SystemClock.uptimeMillis() - activity.lastTimeMs - activity.pausedTotalTime;

            int elapsedSecs = (int) (activity.accumulatedTime / 1000);


            activity.progress.setTime(elapsedSecs);

            int minutos = elapsedSecs / 60;
            int segundos = elapsedSecs % 60;

            TextView timerText = (TextView) activity.findViewById(R.id.timerTextView);
            if (activity.prefs.getBoolean("clockOn", true)) {
                timerText.setText((minutos < 10 ? "0" : "") + minutos
                        + ":" + String.format("%02d", segundos));

            } else {
                timerText.setText(" -- : -- ");
            }
            // Reposts itself every tenth of a second while progress is set.
            activity.handler.postDelayed(this, 100);
        }
    }
}
