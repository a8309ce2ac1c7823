/*
 * Counts coinsEarned up to coinsTotal, one step every 10 ms. Each step posts a
 * CounterUpdateRunnable to the counter view, so the text changes on the UI thread. Because of the
 * blocking sleep, this has to run on a background thread.
 */
package com.talmeto.view;

import android.widget.TextView;

class ProgressCounterRunnable implements Runnable {
    final MainActivity activity;

    ProgressCounterRunnable(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.coinsEarned < activity.coinsTotal) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            final TextView coinsAdded = (TextView) activity.findViewById(R.id.starsCounterText);
            if (coinsAdded != null) {
                coinsAdded.post(new CounterUpdateRunnable(this));
            }

            activity.coinsEarned += 1;

        }
    }
}
