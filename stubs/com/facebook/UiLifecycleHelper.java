// Stand-in for the Facebook SDK 3 UiLifecycleHelper: follows its activity's lifecycle; with no
// Facebook app here no dialog is ever pending, so there is nothing to track or deliver.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     * Never calls back, where the SDK delivers share-dialog results through the callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data,
            FacebookDialog.Callback callback) {
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
    }
}
