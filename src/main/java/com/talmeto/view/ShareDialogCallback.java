package com.talmeto.view;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.facebook.widget.FacebookDialog;

/**
 * Receives Facebook share results. Errors go to Crashlytics, and completion needs no action.
 */
class ShareDialogCallback implements FacebookDialog.Callback {
	
	final Quests quests;

	ShareDialogCallback(Quests quests) {
		this.quests = quests;
	}

	@Override
	public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		Crashlytics.logException(error);
	}

	@Override
	public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	}
}
