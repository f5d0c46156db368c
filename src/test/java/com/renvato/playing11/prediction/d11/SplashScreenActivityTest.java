package com.renvato.playing11.prediction.d11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import androidx.constraintlayout.core.state.a_2;

import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renvato.playing11.prediction.d11.utils.General;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class SplashScreenActivityTest extends AppTest {

    private SplashScreenActivity startDebugBuild() {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    @Test
    public void appStartSetsRemoteConfigDefaults() throws Exception {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        waitFor(() -> remoteConfig.getString(General.KEY_INTERSTITIAL_ADS_UNIT_ID_ARRAY)
                .equals(app.getString(R.string.interstitial_full_screen)));
        assertFalse(remoteConfig.getBoolean(General.KEY_SERVER_PROBLEM));
        assertEquals("", remoteConfig.getString(General.KEY_MORE_APPS_LINK_ARRAY));
    }

    @Test
    public void debugBuildFetchesConfigThenOpensLoginWhenSignedOut() throws Exception {
        startDebugBuild();
        waitFor(() -> prefs().contains("str_array_interstitial_ads_unit_id"));
        assertEquals(app.getString(R.string.interstitial_full_screen), prefs().getString("str_array_interstitial_ads_unit_id", null));
        assertEquals("", prefs().getString("string_array_admin_devices_id", null));
        assertEquals("", prefs().getString("string_array_more_apps_link", null));
        idleFor(500);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void debugBuildOpensPredictionsWhenSignedIn() throws Exception {
        prefs().edit().putBoolean("g_is_login", true).apply();
        startDebugBuild();
        waitFor(() -> prefs().contains("str_array_interstitial_ads_unit_id"));
        idleFor(500);
        assertEquals(PredictionsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void serverProblemShowsAlertWithExitAndNoLoginCheck() throws Exception {
        // The server's part: the remote flag reports a problem (once the app's own defaults are in).
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        waitFor(() -> !remoteConfig.getString(General.KEY_INTERSTITIAL_ADS_UNIT_ID_ARRAY).isEmpty());
        remoteConfig.setDefaultsAsync(Collections.singletonMap(General.KEY_SERVER_PROBLEM, true));
        waitFor(() -> remoteConfig.getBoolean(General.KEY_SERVER_PROBLEM));
        SplashScreenActivity activity = startDebugBuild();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cricket Playing11 Alert!", ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        idleFor(1000);
        assertNull(nextStarted());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void releaseBuildChecksForImmediateUpdateFirst() throws Exception {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(AppUpdateType.IMMEDIATE, activity.updateManager.mode);
        assertNotNull(activity.updateManager.appUpdateInfoTask);
        // No store answers here, so the config fetch and the login check never start.
        Thread.sleep(200);
        idleFor(1000);
        assertFalse(prefs().contains("str_array_interstitial_ads_unit_id"));
        assertNull(nextStarted());
    }

    @Test
    public void offlineShowsRetryDialogThatStaysUntilOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView retry = dialog.findViewById(R.id.btnOk);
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
        a_2.l.onComplete(Tasks.forResult(token));
        assertEquals("token-1", prefs().getString("firebase_token", null));
        a_2.l.onComplete(Tasks.forException(new Exception("offline")));
        assertEquals("token-1", prefs().getString("firebase_token", null));
    }
}
