// Stand-in for the Google Mobile Ads banner view: ad services are not rebuilt, so no ad ever loads
// and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { }

    public void setAdUnitId(String adUnitId) { }

    /**
     * Loads nothing; the library's loadAd requests a banner.
     */
    public void loadAd(AdRequest request) { }

    public void pause() { }

    public void resume() { }

    public void destroy() { }
}
