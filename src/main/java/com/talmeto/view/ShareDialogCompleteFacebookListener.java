/*
 * On a tap, logs an analytics event and opens the Facebook share dialog with the Play Store link
 * when that dialog can be presented. It then unlocks the friendly achievement if the Games client
 * is connected.
 */
package com.talmeto.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.crashlytics.android.Crashlytics;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.games.Games;
import com.talmeto.storage.Analytics;

class ShareDialogCompleteFacebookListener implements OnClickListener {

	final ShareDialogComplete complete;
	
	
	ShareDialogCompleteFacebookListener(ShareDialogComplete shareDialogComplete) {

		this.complete = shareDialogComplete;
	}

	@Override
	public void onClick(View arg0) {
		Analytics.logEvent("Share Complete +Facebook");
		// Any exception from the check, the build or the present call is logged to Crashlytics, so
		// the achievement step below still runs.
		try {

			// Publish the post using the Share Dialog
			if (FacebookDialog.canPresentShareDialog(complete.getApplicationContext(),
					FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

				FacebookDialog shareDialogShare = new FacebookDialog.ShareDialogBuilder(
						complete).setLink(
						complete.getResources().getString(R.string.text_play_store_url)).build();
				complete.uiHelper.trackPendingDialogCall(shareDialogShare
						.present());

			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
		
        // The achievement is unlocked even when the share dialog could not be shown. A
        // disconnected client skips the unlock.
        if (complete.getApiClient().isConnected())
        	Games.Achievements.unlock(complete.getApiClient(),complete.getString(R.string.achievement_friendly));

	}
}
