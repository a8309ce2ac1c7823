// Stand-in for the Google Mobile Ads SDK's CustomEventInterstitialListener: how a mediation
// interstitial adapter reports back.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();
}
