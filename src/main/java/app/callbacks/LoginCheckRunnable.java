/*
 * Routes to the next screen: when Utils.isGLogin reports true for the shared preferences the
 * predictions screen opens, otherwise the login screen; both use the application context.
 */
package app.callbacks;

import com.renvato.playing11.prediction.d11.BaseActivity;
import com.renvato.playing11.prediction.d11.utils.AppIntents;
import com.renvato.playing11.prediction.d11.utils.Utils;

public class LoginCheckRunnable implements Runnable {
    @Override
    public void run() {
        if (Utils.isGLogin(BaseActivity.preferences)) {
            AppIntents.intentPredictions(BaseActivity.appContext);
        } else {
            AppIntents.intentGLogin(BaseActivity.appContext);
        }
    }
}
