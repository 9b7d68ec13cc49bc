// Stand-in for the Facebook Audience Network interstitial: no ad ever loads, so isAdLoaded() is
// always false.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) { }

    public void loadAd() { }

    /**
     * Always false; the library's turns true after loading.
     */
    public boolean isAdLoaded() { return false; }

    public void show() { }

    public void setAdListener(InterstitialAdListener listener) { }

    public void destroy() { }
}
