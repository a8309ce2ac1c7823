/*
 * ProgressCounterRunnable posts this to the coins counter view. It writes the activity's current
 * coinsEarned into that view when the layout has it.
 */
package com.talmeto.view;

import android.widget.TextView;

class CounterUpdateRunnable implements Runnable {
    final ProgressCounterRunnable parent;

    CounterUpdateRunnable(ProgressCounterRunnable parent) {

        this.parent = parent;
    }

    @Override
    public void run() {
        final TextView coinsAdded = (TextView) parent.activity.findViewById(R.id.starsCounterText);
        if (coinsAdded != null) {
            coinsAdded.setText(String.valueOf(parent.activity.coinsEarned));
        }
    }
}
