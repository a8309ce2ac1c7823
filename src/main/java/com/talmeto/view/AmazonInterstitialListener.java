/*
 * Bridges Amazon interstitial ad callbacks to the AdMob custom event listener given at
 * construction. A load is reported only for the ad held in ads.interstitialAd, which is also
 * stored in AppState.fullscreenAd; failures and dismissals are forwarded for any ad.
 */
package com.talmeto.view;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.DefaultAdListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.talmeto.storage.AppState;

class AmazonInterstitialListener extends DefaultAdListener {

	final AmazonInt ads;
	private final CustomEventInterstitialListener listener;

	AmazonInterstitialListener(AmazonInt ads,
			CustomEventInterstitialListener listener) {
		this.ads = ads;
		this.listener = listener;
	}

	@Override
	public void onAdLoaded(Ad ad, AdProperties adProperties) {
		// Reference comparison: a load callback for any other ad instance is ignored and never
		// reaches the mediation listener.
		if (ad == ads.interstitialAd){
			System.out.println(" eee  int loaded");
			AppState.fullscreenAd = ads.interstitialAd;
			listener.onAdLoaded();
		}
	}

	@Override
	public void onAdFailedToLoad(Ad ad, AdError error) {
		System.out.println("eeeee int onAdFailedToLoad " + error.getMessage());

		// Amazon's error details are only printed; the mediation layer always receives error code
		// 0.
		listener.onAdFailedToLoad(0);
	}

	@Override
	public void onAdDismissed(Ad ad) {
		System.out.println("eeeee int onAdDismissed");
		listener.onAdClosed();
	}
}
