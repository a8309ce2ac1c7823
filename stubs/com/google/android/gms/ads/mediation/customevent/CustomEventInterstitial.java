// Stand-in for the Google Mobile Ads SDK's CustomEventInterstitial: a mediation interstitial adapter.
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

public interface CustomEventInterstitial {
    void requestInterstitialAd(Context context, CustomEventInterstitialListener listener,
            String serverParameter, Bundle extras);

    void showInterstitial();
}
