/*
 * Sends errors from ShareDialogComplete's Facebook share dialog to Crashlytics as logged
 * exceptions. onComplete has an empty body, so a finished dialog changes nothing here.
 */
package com.talmeto.view;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.FacebookDialog.PendingCall;

class ShareDialogCompleteFacebookCallback implements FacebookDialog.Callback {

	final ShareDialogComplete complete;
	
	
	ShareDialogCompleteFacebookCallback(ShareDialogComplete shareDialogComplete) {

		this.complete = shareDialogComplete;
	}


	@Override
	public void onError(PendingCall arg0, Exception arg1, Bundle arg2) {
		Crashlytics.logException(arg1);

	}

	@Override
	public void onComplete(PendingCall arg0, Bundle arg1) {

	}
}
