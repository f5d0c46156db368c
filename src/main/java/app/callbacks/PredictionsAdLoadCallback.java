/*
 * Receives the interstitial load result for the predictions list: success stores the ad and
 * attaches a PredictionsAdContentCallback, failure advances adIndex and asks the activity to load
 * again.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.renvato.playing11.prediction.d11.PredictionsActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class PredictionsAdLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final PredictionsActivity activity;

    public PredictionsAdLoadCallback(PredictionsActivity a) {
        super();
        this.activity = a;
    }

    /**
     * @param loadAdError LoadAdError
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        PredictionsActivity a = this.activity;
        // adIndex moves on before the next load, so the retry uses the following index; e.g. a
        // failure at 2 retries with 3.
        a.adIndex++;
        a.loadInterstitialAd();
        // The field is cleared after the retry call, not before it as on the details screen.
        this.activity.interstitialAd = null;
    }

    /**
     * @param interstitialAd AdManagerInterstitialAd
     */
    @Override
    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
        this.activity.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new PredictionsAdContentCallback(this));
    }
}
