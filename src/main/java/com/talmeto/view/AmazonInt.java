/*
 * Adapts Amazon interstitials to AdMob mediation. requestInterstitialAd stores a new
 * InterstitialAd, attaches AmazonInterstitialListener and loads it. showInterstitial then shows
 * that same object, so it must be called after a request.
 */
package com.talmeto.view;

import android.content.Context;
import android.os.Bundle;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

/**
 * AdMob custom-event interstitial served by Amazon. The server parameter is the Amazon app key;
 * AmazonInterstitialListener reports the result to AdMob.
 */
public class AmazonInt implements CustomEventInterstitial {

    /**
     * Null until the first request. The test expects only this object, not another ad, to become
     * AppState.fullscreenAd once loaded.
     */
    InterstitialAd interstitialAd;

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener,
            String serverParameter, Bundle extras) {
        AdRegistration.setAppKey(serverParameter);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setListener(new AmazonInterstitialListener(this, listener));
        interstitialAd.loadAd();
    }

    @Override
    public void showInterstitial() {
        // Before any request this field is still null.
        interstitialAd.showAd();
    }
}
