/*
 * Negative button of the dialog from ResetDialogClickListener. It only dismisses the dialog,
 * leaving the match and saved game untouched.
 */
package com.talmeto.view;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener {
    final ResetDialogClickListener parent;

    ResetCancelListener(ResetDialogClickListener parent) {

        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
