/*
 * Lets the user go from ShareDialog to MainActivity only once plusbuttonlocked is false, setting
 * AppState.activeQuest to "plusbutton". Otherwise it shows a toast and stays on ShareDialog.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.talmeto.storage.AppState;

class ShareDialogContinueListener implements OnClickListener {

	final ShareDialog shareDialog;

	
	ShareDialogContinueListener(ShareDialog shareDialog) {

		this.shareDialog = shareDialog;
	}

	@Override
	public void onClick(View v) {
		// With a default of true, a user who never stored the flag stays locked. The +1 listeners
		// are what clear it.
		if (!shareDialog.preferences.getBoolean("plusbuttonlocked", true)) {

			Intent showPage = new Intent(shareDialog.getApplicationContext(),
					MainActivity.class);
			AppState.activeQuest = "plusbutton";
			shareDialog.startActivity(showPage);
			shareDialog.finish();

		} else {
			Toast.makeText(shareDialog.getApplicationContext(),
					R.string.text_continue_toast, Toast.LENGTH_SHORT)
					.show();

		}
	}
}
