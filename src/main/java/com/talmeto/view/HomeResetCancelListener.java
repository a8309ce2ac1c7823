/*
 * Negative button of the reset dialog built by HomeResetClickListener. It only dismisses the
 * dialog and leaves the game as it is.
 */
package com.talmeto.view;

import android.content.DialogInterface;

class HomeResetCancelListener implements DialogInterface.OnClickListener {
    final HomeResetClickListener parent;

    HomeResetCancelListener(HomeResetClickListener parent) {

        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
