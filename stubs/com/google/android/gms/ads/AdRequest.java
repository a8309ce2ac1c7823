// Stand-in for the Google Mobile Ads SDK's AdRequest and its Builder: an ad request nobody serves.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a failed load reports: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Drops the id, which the SDK would keep.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
