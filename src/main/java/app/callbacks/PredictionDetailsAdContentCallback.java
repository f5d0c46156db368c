/*
 * Full-screen callback attached to a loaded interstitial on the prediction-details screen; it
 * reaches the activity through the load callback that created it.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.renvato.playing11.prediction.d11.PredictionDetailsActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class PredictionDetailsAdContentCallback extends FullScreenContentCallback {
    public final PredictionDetailsAdLoadCallback owner;

    public PredictionDetailsAdContentCallback(PredictionDetailsAdLoadCallback owner) {
        super();
        this.owner = owner;
    }

    /**
     * Called when fullscreen content failed to show.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // The activity drops the ad that failed to show, and the details screen stays open.
        this.owner.activity.interstitialAd = null;
    }

    /**
     * Called when fullscreen content is shown.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }

    /**
     * Called when fullscreen content is dismissed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        PredictionDetailsActivity a = this.owner.activity;
        // The used ad reference is dropped before the screen finishes, so the activity holds no
        // shown ad.
        a.interstitialAd = null;
        a.finish();
    }
}
