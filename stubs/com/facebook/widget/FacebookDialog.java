// Stand-in for the Facebook SDK 3 FacebookDialog: there is no Facebook app here, so
// canPresentShareDialog is false and callers take their plain-share path.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class FacebookDialog {
    private FacebookDialog() {
    }

    /**
     * Always false, where the SDK checks for an installed Facebook app that supports the features.
     */
    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        return false;
    }

    /** Nothing to present: returns the call, which never completes. */
    public PendingCall present() {
        return new PendingCall();
    }

    public enum ShareDialogFeature { SHARE_DIALOG }

    public interface Callback {
        void onError(PendingCall pendingCall, Exception error, Bundle data);

        void onComplete(PendingCall pendingCall, Bundle data);
    }

    public static class PendingCall {
        PendingCall() {
        }
    }

    public static class ShareDialogBuilder {
        public ShareDialogBuilder(Activity activity) {
        }

        public ShareDialogBuilder setLink(String link) {
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog();
        }
    }
}
