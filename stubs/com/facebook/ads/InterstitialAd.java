// Stand-in for Facebook Audience Network's InterstitialAd (the type of
// AppState.facebookInterstitialAd): never loaded, so never shown.
package com.facebook.ads;

public class InterstitialAd {
    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * Always false, where the SDK returns true once an ad has loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
