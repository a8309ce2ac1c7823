/*
 * Shares the game link and then unlocks the selected category. If the Facebook share dialog can be
 * presented, it is built with candies_game_url and its pending call is handed to facebookHelper.
 * Otherwise a plain-text ACTION_SEND chooser carries the default title and the same link. The
 * unlock at the end runs on both paths, whether or not the share succeeds.
 */
package com.talmeto.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.facebook.widget.FacebookDialog;
import com.talmeto.storage.Analytics;

class QuestsShareClickListener implements DialogInterface.OnClickListener {
	
	final Quests quests;

	QuestsShareClickListener(Quests quests) {
		this.quests = quests;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Show the Facebook share dialog if available, otherwise a share chooser
		if (FacebookDialog.canPresentShareDialog(
				quests.getApplicationContext(),
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			Analytics.logEvent("Share Quest +Facebook");

			// Create the Facebook dialog and deploy it
			try {

				FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
						quests)
						.setLink(
								quests.getResources().getString(
										R.string.candies_game_url))
						.build();
				quests.facebookHelper.trackPendingDialogCall(shareDialog
						.present());

			} catch (Exception e) {
				// Any failure building or presenting the Facebook dialog is only logged, and the
				// category is still unlocked below.
				Crashlytics.logException(e);
			}

		} else {

			Analytics.logEvent("Share Quest +Rest");

			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					quests.getResources().getString(R.string.default_title));

			intent.putExtra(
					android.content.Intent.EXTRA_TEXT,
					quests.getResources().getString(
							R.string.candies_game_url));

			quests.startActivity(Intent.createChooser(intent, quests
					.getResources().getString(R.string.share_via)));
		}

		quests.unlockCategory(Quests.selectedCategory);
	}

}
