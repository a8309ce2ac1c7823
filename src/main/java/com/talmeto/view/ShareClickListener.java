/*
 * Shares the recommend text through the system chooser. It logs an analytics event, builds a
 * plain-text ACTION_SEND intent with a subject and body from resources, and starts it wrapped in
 * createChooser. If the games API client is connected, the beta achievement is unlocked as soon as
 * the chooser opens, whether or not anything is sent.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;
import com.talmeto.storage.Analytics;

class ShareClickListener implements View.OnClickListener {
    final Home home;

    ShareClickListener(Home home) {

        this.home = home;
    }

    @Override
    public void onClick(View view) {

        Analytics.logEvent("Share Home +Rest");
        Intent sharingIntent = new Intent(
                Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(
                android.content.Intent.EXTRA_SUBJECT,
                home.getResources().getString(
                        R.string.title_share));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, home.getResources().getString(R.string.recommend_text));
        home.startActivity(Intent.createChooser(
                sharingIntent,
                home.getResources().getString(
                        R.string.label_share)));
        if (home.getApiClient().isConnected())
            Games.Achievements.unlock(home.getApiClient(), home.getString(R.string.achievement_beta));
    }

}
