/*
 * Sets up the app process. It enables vector drawables from resources and registers Remote Config
 * defaults for four keys: a server-problem flag set to false, two empty strings, and an
 * interstitial ad unit id from resources. It then fetches remote values and activates them only if
 * the fetch succeeds.
 */
package com.renvato.playing11.prediction.d11;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.renvato.playing11.prediction.d11.utils.General;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class FootballPlaying11App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> values = new HashMap<>();
        values.put(General.KEY_SERVER_PROBLEM, false);
        values.put(General.KEY_ADMIN_PHONE_DEVICES_ID_STRING_ARRAY, "");
        values.put(General.KEY_MORE_APPS_LINK_ARRAY, "");
        values.put(General.KEY_INTERSTITIAL_ADS_UNIT_ID_ARRAY, getString(R.string.interstitial_full_screen));
        remoteConfig.setDefaultsAsync(values);
        // The argument is the minimum fetch interval in seconds. After a failed fetch, the
        // defaults or previously activated values remain in use.
        remoteConfig.fetch(5)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            remoteConfig.activate();
                        }
                    }
                });
    }
}
