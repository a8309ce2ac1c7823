// Stand-in for the Amazon Mobile Ads SDK's AdProperties: what kind of ad loaded (none ever does).
package com.amazon.device.ads;

public final class AdProperties {
    public enum AdType { BANNER, INTERSTITIAL }

    /**
     * Always null, where the SDK returns the loaded ad's type.
     */
    public AdType getAdType() {
        return null;
    }
}
