// Stand-in for the Google Mobile Ads SDK's CustomEventBannerListener: how a mediation banner
// adapter reports back.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
    void onAdLoaded(View view);

    void onAdFailedToLoad(int errorCode);

    void onAdClicked();

    void onAdClosed();
}
