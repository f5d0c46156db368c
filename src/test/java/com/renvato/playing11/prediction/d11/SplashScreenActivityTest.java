/*
 * Tests the launch screen's start-up path. This covers remote config defaults, copying fetched
 * values into preferences, routing to login or the predictions list by the stored sign-in flag,
 * the server-problem alert, the release-build update check, the offline retry dialog, and storing
 * the installation token. Debug behaviour is reached by setting FLAG_DEBUGGABLE on the application
 * info before building the activity. Server values are planted by writing the config library's
 * on-device fetch cache and last fetch time, so the activity's own fetch is served from that cache
 * instead of the network.
 */
package com.renvato.playing11.prediction.d11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.SharedListeners;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.renvato.playing11.prediction.d11.utils.General;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SplashScreenActivityTest extends AppTest {

    private SplashScreenActivity startDebugBuild() {
        // The flag is set on the application info before the activity is built, so the activity
        // sees a debuggable build from onCreate onward.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    @Test
    public void appStartSetsRemoteConfigDefaults() throws Exception {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The test waits until the interstitial key equals the interstitial_full_screen string
        // resource, which shows the defaults are in place before the other two keys are checked.
        waitFor(() -> remoteConfig.getString(General.KEY_INTERSTITIAL_ADS_UNIT_ID_ARRAY)
                .equals(app.getString(R.string.interstitial_full_screen)));
        assertFalse(remoteConfig.getBoolean(General.KEY_SERVER_PROBLEM));
        assertEquals("", remoteConfig.getString(General.KEY_MORE_APPS_LINK_ARRAY));
    }

    /**
     * The server's part: a fetch it answered just now with these values, not yet active, as the
     * config library keeps it on the device. A fetch within the next 3 s is served from it.
     */
    private void serverAnsweredAFetchWith(Map<String, String> values) throws Exception {
        // Once the app's own start has set its defaults.
        waitFor(() -> !FirebaseRemoteConfig.getInstance().getString(General.KEY_INTERSTITIAL_ADS_UNIT_ID_ARRAY).isEmpty());
        // The prefix is built from the google_app_id resource. The fetch cache file and the
        // settings preferences are both named from it.
        String prefix = "frc_" + app.getString(R.string.google_app_id) + "_firebase_";
        Task<ConfigContainer> stored = ConfigCacheClient.getInstance(Runnable::run, ConfigStorageClient.getInstance(app, prefix + "fetch.json"))
                .put(ConfigContainer.newBuilder().replaceConfigsWith(values).withFetchTime(new Date()).build());
        waitFor(stored::isComplete);
        app.getSharedPreferences(prefix + "settings", Context.MODE_PRIVATE).edit()
                .putLong("last_fetch_time_in_millis", System.currentTimeMillis()).commit();
    }

    @Test
    public void debugBuildStoresFetchedConfigThenOpensLoginWhenSignedOut() throws Exception {
        Map<String, String> values = new HashMap<>();
        values.put(General.KEY_INTERSTITIAL_ADS_UNIT_ID_ARRAY, "unit-a, unit-b");
        values.put(General.KEY_ADMIN_PHONE_DEVICES_ID_STRING_ARRAY, "admin-device-1");
        values.put(General.KEY_MORE_APPS_LINK_ARRAY, "[]");
        serverAnsweredAFetchWith(values);
        startDebugBuild();
        // Fetched values reach preferences only after the activity's fetch completes, so the test
        // waits for the interstitial key to appear before reading all three.
        waitFor(() -> prefs().contains("str_array_interstitial_ads_unit_id"));
        assertEquals("unit-a, unit-b", prefs().getString("str_array_interstitial_ads_unit_id", null));
        assertEquals("admin-device-1", prefs().getString("string_array_admin_devices_id", null));
        assertEquals("[]", prefs().getString("string_array_more_apps_link", null));
        // Idling 500 ms lets any delayed navigation run before the next started activity is read.
        idleFor(500);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void debugBuildOpensPredictionsWhenSignedIn() throws Exception {
        // A stored g_is_login of true sends the launch screen to the predictions list instead of
        // login.
        prefs().edit().putBoolean("g_is_login", true).apply();
        startDebugBuild();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PredictionsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void serverProblemShowsAlertWithExitAndNoLoginCheck() throws Exception {
        serverAnsweredAFetchWith(Collections.singletonMap(General.KEY_SERVER_PROBLEM, "true"));
        SplashScreenActivity activity = startDebugBuild();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cricket Playing11 Alert!", ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Idling a full second with no activity started shows that the problem flag stops the
        // login check.
        idleFor(1000);
        assertNull(nextStarted());
        // The alert's positive button is the exit: clicking it and idling leaves the activity
        // finishing.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void releaseBuildChecksForImmediateUpdateFirstAndGoesOnWithoutTheStore() throws Exception {
        // Built without FLAG_DEBUGGABLE, so the release path runs and the update manager is in
        // IMMEDIATE mode.
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(AppUpdateType.IMMEDIATE, activity.updateManager.mode);
        // No store answers here: the update check fails, and the app goes on to the login check.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineShowsRetryDialogThatStaysUntilOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is saved first so it can be restored below; null here means no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView retry = dialog.findViewById(R.id.btnOk);
        // A retry while still offline keeps the dialog up. After the network is restored, the same
        // button dismisses it.
        retry.performClick();
        assertTrue(dialog.isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        retry.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void installationTokenIsStoredWhenTheRequestSucceeds() {
        startDebugBuild();
        // The installations service's part: the token request succeeds.
        InstallationTokenResult token = InstallationTokenResult.builder().setToken("token-1")
                .setTokenExpirationTimestamp(0).setTokenCreationTimestamp(0).build();
        // The static listener is invoked directly with a completed task. The failed task that
        // follows leaves the stored token-1 unchanged.
        SharedListeners.installationTokenListener.onComplete(Tasks.forResult(token));
        assertEquals("token-1", prefs().getString("firebase_token", null));
        SharedListeners.installationTokenListener.onComplete(Tasks.forException(new Exception("offline")));
        assertEquals("token-1", prefs().getString("firebase_token", null));
    }
}
