// Stand-in for the Amazon Mobile Ads SDK's Ad: the ad an AdListener callback is about.
package com.amazon.device.ads;

public interface Ad {
}
