/*
 * Stand-in for the Google Mobile Ads SDK (its API with ads.admanager is not served here, and no
 * ad network is reachable): a banner view that never fills.
 */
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

    /** No ad network is reachable: the request goes unfilled and the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
