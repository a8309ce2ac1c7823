/*
 * Passes Amazon banner ad events on to an AdMob custom-event banner listener, so an Amazon ad can
 * be served through AdMob mediation. A load hands over the AmazonAd's adLayout view. A failure
 * reports error code 0 and logs the message under the ad's class name. Expanding is reported as a
 * click, and collapsing or dismissing as a close.
 */
package com.talmeto.view;

import android.util.Log;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

class AmazonBannerListener implements AdListener {
    final AmazonAd ad;
    private final CustomEventBannerListener listener;



    AmazonBannerListener(AmazonAd ad, CustomEventBannerListener listener) {

        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties properties) {
        System.out.println("eeeee onAdLoaded");

        // The wrapper's adLayout view is passed on, not the Amazon Ad argument.
        listener.onAdLoaded(this.ad.adLayout);
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        System.out.println("eeeee onAdFailedToLoad "+error.getMessage());
        // The Amazon error is not mapped, so every failure reaches AdMob as code 0.
        listener.onAdFailedToLoad(0);
        Log.e(this.ad.getClass().getSimpleName(), error.getMessage());
    }

    @Override
    public void onAdExpanded(Ad amazonAd) {
        System.out.println("eeeee onAdExpanded");
        listener.onAdClicked();
    }

    @Override
    public void onAdCollapsed(Ad amazonAd) {

        System.out.println("eeeee onAdCollapsed");
        listener.onAdClosed();
    }

    @Override
    public void onAdDismissed(Ad amazonAd) {
        System.out.println("eeeee onAdDismissed");
        listener.onAdClosed();
    }
}
