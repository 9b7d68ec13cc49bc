// Stand-in for the Facebook Audience Network banner view: ad services are not rebuilt, so no ad
// ever loads and the view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Requests nothing here; the library's loadAd asks for a banner.
     */
    public void loadAd() { }

    public void destroy() { }
}
