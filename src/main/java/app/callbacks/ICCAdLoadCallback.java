/*
 * Receives the result of an interstitial load for the ICC time-table screen: success stores the ad
 * on the activity and attaches an ICCAdContentCallback, failure clears the field. No retry is made
 * here.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.renvato.playing11.prediction.d11.ICCWorldCupTimeTableActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class ICCAdLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final ICCWorldCupTimeTableActivity activity;

    public ICCAdLoadCallback(ICCWorldCupTimeTableActivity a) {
        super();
        this.activity = a;
    }

    /**
     * @param loadAdError LoadAdError
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // interstitialAd stays null, so the activity has no ad to show.
        this.activity.interstitialAd = null;
    }

    /**
     * @param interstitialAd AdManagerInterstitialAd
     */
    @Override
    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
        this.activity.interstitialAd = interstitialAd;
        // Passing this lets the content callback reach the activity through owner.activity when
        // the ad is dismissed or fails to show.
        interstitialAd.setFullScreenContentCallback(new ICCAdContentCallback(this));
    }
}
