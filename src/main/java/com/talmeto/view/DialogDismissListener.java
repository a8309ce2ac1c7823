/*
 * Dialog button handler that closes the dialog it was clicked in and does nothing else.
 */
package com.talmeto.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final Quests quests;

	DialogDismissListener(Quests quests) {
		this.quests = quests;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
