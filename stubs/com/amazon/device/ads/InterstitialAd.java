// Stand-in for the Amazon Mobile Ads SDK's InterstitialAd: never ready; a load request reports
// failure to the listener.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always posts a NO_FILL failure and returns true, where the SDK fetches an ad first.
     */
    public boolean loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(InterstitialAd.this, new AdError(AdError.ErrorCode.NO_FILL, "no ad network"));
                }
            }
        });
        return true;
    }

    public boolean isReady() {
        return false;
    }

    public boolean showAd() {
        return false;
    }
}
