/*
 * Handles the +1 button on ShareDialogComplete. For a non-null intent it either connects the API
 * client, clears plusbuttonlocked and logs an event, or disconnects the client. In both cases it
 * starts the +1 intent for result with request code 0.
 */
package com.talmeto.view;

import android.content.Intent;
import android.content.SharedPreferences.Editor;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.plus.PlusOneButton.OnPlusOneClickListener;
import com.talmeto.storage.Analytics;

class ShareDialogCompletePlusOneListener implements
		OnPlusOneClickListener {

	
	final ShareDialogComplete complete;
	
	
	ShareDialogCompletePlusOneListener(ShareDialogComplete shareDialogComplete) {

		this.complete = shareDialogComplete;
	}

	@Override
	public void onPlusOneClick(Intent arg0) {
		if (arg0 != null) {
			try {
				// Unlike ShareDialogPlusOneListener, this clears the lock on every connect, with
				// no check on the source. ShareDialogContinueListener reads the same flag.
				if (!complete.apiClient.isConnected()) {
					complete.apiClient.connect();
					// commit() writes synchronously, so the flag is stored before the +1 activity
					// starts.
					Editor editor = complete.preferences.edit();
					editor.putBoolean("plusbuttonlocked", false);
					editor.commit();
					Analytics
							.logEvent("Follow DialogComplete g+1");
					complete.startActivityForResult(arg0, 0);
				} else {
					complete.apiClient.disconnect();
					complete.startActivityForResult(arg0, 0);
				}

			} catch (Exception e) {
				Crashlytics.logException(e);
			}
		}
	}
}
