/*
 * Opens a chooser to share plain text, with the app name as subject and the Play Store link as
 * body. It also logs an analytics event and unlocks the friendly achievement when the Games client
 * is connected.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.android.gms.games.Games;
import com.talmeto.storage.Analytics;

class ShareDialogCompleteShareListener implements OnClickListener {

	final ShareDialogComplete complete;
	
	
	ShareDialogCompleteShareListener(ShareDialogComplete shareDialogComplete) {

		this.complete = shareDialogComplete;
	}

	@Override
	public void onClick(View arg0) {

		Analytics.logEvent("Share Complete +Rest");
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		String shareBody = complete.getResources().getString(
				R.string.app_name);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, complete.getResources()
				.getString(R.string.text_play_store_url));

		// createChooser makes the system list share targets each time instead of using a default
		// app. The chooser's title comes from text_menu_add_share_dialog2.
		complete.startActivity(Intent.createChooser(
				shareIntent,
				complete.getResources().getString(
						R.string.text_menu_add_share_dialog2)));
        // The achievement is unlocked as soon as the chooser is launched, whether or not the user
        // completes a share.
        if (complete.getApiClient().isConnected())
        	Games.Achievements.unlock(complete.getApiClient(),complete.getString(R.string.achievement_friendly));
	}
}
