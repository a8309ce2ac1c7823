// Stand-in for the Amazon Mobile Ads SDK's AdRegistration: the app-wide settings; nothing to
// register with here.
package com.amazon.device.ads;

public final class AdRegistration {
    private AdRegistration() {
    }

    /**
     * The key is ignored, where the SDK needs it to serve ads.
     */
    public static void setAppKey(String appKey) {
    }
}
