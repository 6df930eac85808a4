// Stand-in for the ad SDK's banner view: it keeps its settings and serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Serves no ad: the view keeps no size, as a real banner does until an ad loads. */
    public void loadAd(AdRequest request) {
    }

    /** Holds no ad, so there is nothing to release. */
    public void destroy() {
    }
}
