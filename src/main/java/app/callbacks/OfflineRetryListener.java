/*
 * Retry button for the offline dialog on the splash screen: a click while still offline does
 * nothing, leaving the dialog up.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.renvato.playing11.prediction.d11.BaseActivity;
import com.renvato.playing11.prediction.d11.SplashScreenActivity;
import com.renvato.playing11.prediction.d11.utils.Utils;

public class OfflineRetryListener implements View.OnClickListener {
    public final SplashScreenActivity activity;
    public final Dialog dialog;

    public OfflineRetryListener(SplashScreenActivity a, Dialog d) {
        this.activity = a;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        if (Utils.isOnline(BaseActivity.appContext)) {
            this.dialog.dismiss();
            // The dialog is dismissed first, then onResume is called directly to run the splash
            // screen's resume steps again.
            this.activity.onResume();
        }
    }
}
