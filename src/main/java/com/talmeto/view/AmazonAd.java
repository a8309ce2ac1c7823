/*
 * Adapts Amazon banners to AdMob mediation. Each request registers the server parameter as the app
 * key, builds a new AdLayout, attaches an AmazonBannerListener and starts loading.
 */
package com.talmeto.view;

import android.content.Context;
import android.os.Bundle;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

/**
 * AdMob custom-event banner served by Amazon. The server parameter is the Amazon app key;
 * AmazonBannerListener reports the result to AdMob.
 */
public class AmazonAd implements CustomEventBanner {

    /**
     * Replaced on every request; the test checks that the view reported as loaded is this one.
     */
    AdLayout adLayout;

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener listener,
            String serverParameter, AdSize size, Bundle extras) {
        // Set before the AdLayout is built so this load uses the key of this request; size and
        // extras are ignored.
        AdRegistration.setAppKey(serverParameter);
        adLayout = new AdLayout(context);
        adLayout.setListener(new AmazonBannerListener(this, listener));
        adLayout.loadAd();
    }
}
