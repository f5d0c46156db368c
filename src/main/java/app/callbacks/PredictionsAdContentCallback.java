/*
 * Full-screen callback for the predictions-list interstitial; once the ad is closed it carries out
 * the click stored on the activity, so the ad sits between the tap and its action.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.renvato.playing11.prediction.d11.PredictionsActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class PredictionsAdContentCallback extends FullScreenContentCallback {
    public final PredictionsAdLoadCallback owner;

    public PredictionsAdContentCallback(PredictionsAdLoadCallback owner) {
        super();
        this.owner = owner;
    }

    /**
     * Called when fullscreen content failed to show.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // On a failed show only the ad is dropped; the stored click is not carried out here.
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
        PredictionsActivity a = this.owner.activity;
        a.interstitialAd = null;
        // clickAction and clickedPosition are read only now, so they must be set on the activity
        // before the ad is shown.
        a.openAction(a.clickAction, a.clickedPosition, false);
    }
}
