// Stand-in for the Amazon Mobile Ads SDK's AdTargetingOptions: options of a load request; none here.
package com.amazon.device.ads;

public class AdTargetingOptions {
}
