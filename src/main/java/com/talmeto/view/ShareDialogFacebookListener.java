/*
 * Follows the same flow as ShareDialogCompleteFacebookListener, but for ShareDialog. It logs an
 * event, presents the Facebook share dialog with the Play Store link when available, and then
 * unlocks the friendly achievement if the Games client is connected.
 */
package com.talmeto.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.crashlytics.android.Crashlytics;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.games.Games;
import com.talmeto.storage.Analytics;

class ShareDialogFacebookListener implements OnClickListener {

	final ShareDialog shareDialog;
	
	
	ShareDialogFacebookListener(ShareDialog shareDialog) {

		this.shareDialog = shareDialog;
	}

	@Override
	public void onClick(View arg0) {

		Analytics.logEvent("Share Dialog +Facebook");
		try {
			// When the share dialog feature is unavailable, nothing is shown and no error is
			// raised. Only the analytics event and the achievement step run.
			if (FacebookDialog.canPresentShareDialog(shareDialog.getApplicationContext(),
					FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

				// Publish the post using the Share Dialog
				FacebookDialog shareDialogShare = new FacebookDialog.ShareDialogBuilder(
						shareDialog).setLink(
						shareDialog.getResources().getString(R.string.text_play_store_url)).build();
				shareDialog.uiHelper.trackPendingDialogCall(shareDialogShare
						.present());

			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
		
        // This is reached even after an exception above has been logged, so the achievement does
        // not depend on the share succeeding.
        if (shareDialog.getApiClient().isConnected())
        	Games.Achievements.unlock(shareDialog.getApiClient(),shareDialog.getString(R.string.achievement_friendly));
        
	}
}
