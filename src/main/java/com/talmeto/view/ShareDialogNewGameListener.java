/*
 * Sets giftSend_active to true, then opens New_Game and closes ShareDialog.
 */
package com.talmeto.view;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

class ShareDialogNewGameListener implements OnClickListener {

	final ShareDialog shareDialog;
	
	
	ShareDialogNewGameListener(ShareDialog shareDialog) {

		this.shareDialog = shareDialog;
	}

	@Override
	public void onClick(View arg0) {

		Editor editor = shareDialog.preferences.edit();
		editor.putBoolean("giftSend_active", true);
		// commit() stores the flag synchronously, so it is saved before New_Game starts.
		editor.commit();

		Intent showPage = new Intent(shareDialog.getApplicationContext(), New_Game.class);
		shareDialog.startActivity(showPage);
		shareDialog.finish();
		
	}
}
