// Stand-in for Facebook Audience Network's InterstitialAdListener: the code only ever clears it,
// and no ad loads to call it.
package com.facebook.ads;

public interface InterstitialAdListener {
}
