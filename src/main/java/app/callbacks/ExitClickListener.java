package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import com.renvato.playing11.prediction.d11.BaseActivity;

/**
 * Exit button of the server-problem alert: closes the app from the current screen.
 */
public final class ExitClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((Activity) BaseActivity.appContext).finishAffinity();
    }
}
