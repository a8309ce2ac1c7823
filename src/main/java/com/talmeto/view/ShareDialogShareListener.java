/*
 * Does the same as ShareDialogCompleteShareListener, but for ShareDialog. It logs an event, opens
 * a chooser with the app name as subject and the Play Store link as text, and unlocks the friendly
 * achievement when the Games client is connected.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.android.gms.games.Games;
import com.talmeto.storage.Analytics;

class ShareDialogShareListener implements OnClickListener {

	final ShareDialog shareDialog;
	
	
	ShareDialogShareListener(ShareDialog shareDialog) {

		this.shareDialog = shareDialog;
	}

	@Override
	public void onClick(View arg0) {

		Analytics.logEvent("Share Dialog +Rest");
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		String shareBody = shareDialog.getResources().getString(R.string.app_name);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareDialog.getResources()
				.getString(R.string.text_play_store_url));

		// The chooser makes the system list share targets each time. Its title comes from
		// text_menu_add_share_dialog2.
		shareDialog.startActivity(Intent.createChooser(
				shareIntent,
				shareDialog.getResources().getString(
						R.string.text_menu_add_share_dialog2)));
		
        // The unlock follows the chooser launch directly, so it does not wait for the user to pick
        // a target or finish a share.
        if (shareDialog.getApiClient().isConnected())
        	Games.Achievements.unlock(shareDialog.getApiClient(),shareDialog.getString(R.string.achievement_friendly));
	}
}
