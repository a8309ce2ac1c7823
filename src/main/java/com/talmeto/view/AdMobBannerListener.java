/*
 * Extends the AdMob AdListener and keeps a MainActivity reference, but both load callbacks are
 * empty, so loads and failures change nothing.
 */
package com.talmeto.view;

import com.google.android.gms.ads.AdListener;

class AdMobBannerListener extends AdListener {
    final MainActivity activity;

    AdMobBannerListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {


    }

    @Override
    public void onAdFailedToLoad(int errorCode) {


    }

}
