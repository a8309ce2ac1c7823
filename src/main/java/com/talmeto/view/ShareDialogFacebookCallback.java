/*
 * Sends errors from ShareDialog's Facebook share dialog to Crashlytics. onComplete has an empty
 * body, so a finished dialog needs no handling here.
 */
package com.talmeto.view;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.FacebookDialog.PendingCall;

class ShareDialogFacebookCallback implements FacebookDialog.Callback {

	final ShareDialog shareDialog;
	
	
	ShareDialogFacebookCallback(ShareDialog shareDialog) {

		this.shareDialog = shareDialog;
	}


	@Override
	public void onError(PendingCall arg0, Exception arg1, Bundle arg2) {
		Crashlytics.logException(arg1);

	}

	@Override
	public void onComplete(PendingCall arg0, Bundle arg1) {

	}
}
