/*
 * Logs an analytics event, then opens a Facebook share dialog for the recommend text when one can
 * be presented, and tracks the pending call through Home's uiHelper. A failure there goes to
 * Crashlytics and does not stop the rest. If the games API client is connected, the beta
 * achievement is unlocked whether or not the share was shown.
 */
package com.talmeto.view;

import android.view.View;

import com.facebook.widget.FacebookDialog;
import com.google.android.gms.games.Games;
import com.talmeto.storage.Analytics;
import com.crashlytics.android.Crashlytics;

class FacebookShareClickListener implements View.OnClickListener {
    final Home home;

    FacebookShareClickListener(Home home) {

        this.home = home;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("Share Home +Facebook");
        try {
            if (FacebookDialog.canPresentShareDialog(home.getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
                FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(home)
                        .setLink(home.getResources().getString(R.string.recommend_text)).build();
                home.uiHelper.trackPendingDialogCall(shareDialog.present());
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }


        if (home.getApiClient().isConnected()) {
            Games.Achievements.unlock(home.getApiClient(), home.getString(R.string.achievement_beta));

        }
    }

}
