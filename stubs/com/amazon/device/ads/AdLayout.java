// Stand-in for the Amazon Mobile Ads SDK's AdLayout: an empty banner view; no ad ever loads, and a
// load request reports failure to the listener.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdLayout extends View implements Ad {
    private AdListener listener;

    public AdLayout(Context context) {
        super(context);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never requests an ad: it posts NO_FILL to the listener and returns true. The SDK
     * loads over the network.
     */
    public boolean loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdLayout.this, new AdError(AdError.ErrorCode.NO_FILL, "no ad network"));
                }
            }
        });
        return true;
    }

    public boolean showAd() {
        return false;
    }

    public void enableAutoShow() {
    }

    public void disableAutoShow() {
    }
}
