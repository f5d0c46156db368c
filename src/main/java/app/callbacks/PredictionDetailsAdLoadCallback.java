/*
 * Receives the interstitial load result for the prediction-details screen: success stores the ad
 * and attaches a PredictionDetailsAdContentCallback, failure clears the field and retries through
 * the activity.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.renvato.playing11.prediction.d11.PredictionDetailsActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class PredictionDetailsAdLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final PredictionDetailsActivity activity;

    public PredictionDetailsAdLoadCallback(PredictionDetailsActivity a) {
        super();
        this.activity = a;
    }

    /**
     * @param loadAdError LoadAdError
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        PredictionDetailsActivity a = this.activity;
        a.interstitialAd = null;
        // currentIndex moves on before the retry, so each failure loads with the next index; e.g.
        // a failure at 0 retries with 1.
        a.currentIndex++;
        a.loadInterstitialAd();
    }

    /**
     * @param interstitialAd AdManagerInterstitialAd
     */
    @Override
    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
        this.activity.interstitialAd = interstitialAd;
        // Passing this lets the content callback reach the activity through owner.activity.
        interstitialAd.setFullScreenContentCallback(new PredictionDetailsAdContentCallback(this));
    }
}
