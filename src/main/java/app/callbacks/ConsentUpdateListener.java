/*
 * Reacts to a consent-info update by loading a consent form when consent is unknown or the request
 * location is in the EEA or unknown. The form is built once and kept on the activity, so later
 * updates reuse it, and its events go to the activity's consentFormListener.
 */
package app.callbacks;

import com.renvato.playing11.prediction.d11.BaseActivity;
import com.renvato.playing11.prediction.d11.PredictionsActivity;
import com.renvato.playing11.prediction.d11.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final PredictionsActivity activity;

    public ConsentUpdateListener(PredictionsActivity a) {
        this.activity = a;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        PredictionsActivity a = this.activity;
        try {
            // Either condition alone is enough; otherwise no form is built or loaded.
            if (consentStatus == ConsentStatus.UNKNOWN || ConsentInformation.getInstance(BaseActivity.appContext).isRequestLocationInEeaOrUnknown()) {

                // Built only on first need; later qualifying updates reload the same form.
                if (a.consentForm == null) {
                    String str_url = a.getString(R.string.app_privacy_url_link);
                    // A malformed privacy URL string throws here, so no form is built or loaded;
                    // the exception is caught below.
                    URL url = new URL(str_url);
                    a.consentForm = new ConsentForm.Builder(BaseActivity.appContext, url)
                            .withListener(a.consentFormListener)
                            .withPersonalizedAdsOption()
                            .withNonPersonalizedAdsOption()
                            .build();
                }
                // load() runs on every qualifying update, including when the form already existed.
                a.consentForm.load();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure no form is built or loaded.
     */
    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
    }
}
