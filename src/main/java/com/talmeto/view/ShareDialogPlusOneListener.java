/*
 * Handles the +1 button on ShareDialog. When the API client is not connected, it connects, clears
 * plusbuttonlocked only if source is "plusbutton", and logs an event named for the source. When
 * the client is connected, it disconnects. Either way it launches the +1 intent with request code
 * 0.
 */
package com.talmeto.view;

import android.content.Intent;
import android.content.SharedPreferences.Editor;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.plus.PlusOneButton.OnPlusOneClickListener;
import com.talmeto.storage.Analytics;

class ShareDialogPlusOneListener implements
		OnPlusOneClickListener {

	
	final ShareDialog shareDialog;
	
	
	ShareDialogPlusOneListener(ShareDialog shareDialog) {

		this.shareDialog = shareDialog;
	}

	/**
	 * A null intent is ignored. Any exception from the client or the launch goes to Crashlytics
	 * instead of crashing the click.
	 */
	@Override
	public void onPlusOneClick(Intent arg0) {
		try {
			if (arg0 != null) {
				if (!shareDialog.apiClient.isConnected()) {
					shareDialog.apiClient.connect();
					// Clearing the lock here is what lets ShareDialogContinueListener move on to
					// MainActivity. If source is null, this call throws; the catch below logs it
					// and the launch is skipped.
					if (shareDialog.source.equals("plusbutton")) {
						Editor editor = shareDialog.preferences.edit();
						editor.putBoolean("plusbuttonlocked", false);
						editor.commit();
						Analytics
								.logEvent("Follow Plusbutton g+1");
					} else {
						Analytics
								.logEvent("Follow Sharedialog g+1");
					}
					shareDialog.startActivityForResult(arg0, 0);

				} else {
					shareDialog.apiClient.disconnect();
					shareDialog.startActivityForResult(arg0, 0);
				}

			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}
}
