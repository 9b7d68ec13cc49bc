// Stand-in for the Facebook Audience Network banner size; no ad ever loads.
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() { }
}
