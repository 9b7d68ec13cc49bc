// Stand-in for the Google Mobile Ads request; no ad ever loads.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() { }

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
