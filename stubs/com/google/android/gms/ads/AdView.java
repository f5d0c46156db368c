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

    /** Like the real banner, it takes the size of its AdSize whether or not an ad fills it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : Math.round(adSize.width * density),
                adSize == null ? 0 : Math.round(adSize.height * density));
    }

    /** No ad network is reachable: the request goes unfilled and the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
