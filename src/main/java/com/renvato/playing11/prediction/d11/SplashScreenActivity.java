/*
 * Decides at launch whether to send the user through a Play in-app update or on into the app.
 * Debug-release builds skip the update check; other builds start an immediate-mode UpdateManager
 * and fall back to fetchRemoteConfig when no allowed update exists or the check fails.
 * fetchRemoteConfig copies remote values into shared preferences, then either shows a blocking
 * exit dialog or posts LoginCheckRunnable after 500 ms. onResume lets an update continue while
 * online and otherwise shows a retry dialog.
 */
package com.renvato.playing11.prediction.d11;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.callbacks.ExitClickListener;
import app.callbacks.LoginCheckRunnable;
import app.callbacks.OfflineRetryListener;
import app.callbacks.SharedListeners;

import com.renvato.playing11.prediction.d11.utils.General;
import com.renvato.playing11.prediction.d11.utils.UpdateManager;
import com.renvato.playing11.prediction.d11.utils.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class SplashScreenActivity extends BaseActivity{
    public Handler handler = new Handler();

    /**
     * Created only in builds that are not debug-release, which is why onResume checks it for null.
     */
    public UpdateManager updateManager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_layout);
        if (Utils.isAppDebugRelease(appContext)){
            fetchRemoteConfig();
        }
        else{
            updateManager = UpdateManager.Builder(this)
                    .mode(AppUpdateType.IMMEDIATE);
                    updateManager.start();
            updateManager.appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    int updateAvailability = appUpdateInfo.updateAvailability();

                    // An update starts only when one is available and the immediate type is
                    // allowed for it; every other answer goes on to the remote config.
                    if (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(updateManager.mode)){
                        updateManager.startUpdate(appUpdateInfo);
                    }
                    else{
                        fetchRemoteConfig();
                    }
                }
            });
            // Without an answer from the store, for example when the app was not installed from
            // it, the app goes on as if no update were available.
            updateManager.appUpdateInfoTask.addOnFailureListener(e -> fetchRemoteConfig());
        }

    }

    public void fetchRemoteConfig(){
        String mToken = preferences.getString(General.FIREBASE_TOKEN,"");
        // An installation token is requested only when none is stored; getToken(true) asks for a
        // fresh one, and the result goes to a shared listener.
        if (mToken.equals("")){
            FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(SharedListeners.installationTokenListener);
        }

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3L).build();
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings);

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The fetched values are activated before onComplete runs, so the reads below see them.
        remoteConfig.fetch(3L).onSuccessTask(unused -> remoteConfig.activate()).addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // onComplete also runs for a failed fetch or activation. The stored values are then
                // left as they were and only the login check runs.
                if (task.isSuccessful()){
                    boolean isServerProblem  = remoteConfig.getBoolean(General.KEY_SERVER_PROBLEM);
                    String adminDevicesIdsArray = remoteConfig.getString(General.KEY_ADMIN_PHONE_DEVICES_ID_STRING_ARRAY);
                    String moreAppsLinkArray = remoteConfig.getString(General.KEY_MORE_APPS_LINK_ARRAY);
                    String fullScreenAdsUnitIdArray = remoteConfig.getString(General.KEY_INTERSTITIAL_ADS_UNIT_ID_ARRAY);
                    // The three values are stored even when empty, replacing what earlier launches
                    // saved; PredictionsActivity reads the more-apps and interstitial entries from
                    // these keys.
                    preferences.edit().putString(General.PREF_ADMIN_PHONE_DEVICES_ID_ARRAY, adminDevicesIdsArray).apply();
                    preferences.edit().putString(General.PREF_MORE_APPS_LINK_ARRAY, moreAppsLinkArray).apply();
                    preferences.edit().putString(General.PREF_INTERSTITIAL_ADS_UNIT_ID_ARRAY, fullScreenAdsUnitIdArray).apply();

                    if (isServerProblem){
                        // The callback can arrive after the activity has begun finishing, and a
                        // dialog shown then would have no live window to attach to.
                        if (!isFinishing()){
                            AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                            builder.setTitle(appContext.getString(R.string.app_name).concat(" Alert!"));
                            builder.setMessage("Due to some technical problems we are unable to process your request currently. please try after some time thank you.")
                                    .setCancelable(false).setPositiveButton("Exit", new ExitClickListener());
                            builder.show();
                        }
                    }
                    else{
                        new Handler().postDelayed(new LoginCheckRunnable(),500);
                    }
                }
                else{
                    new Handler().postDelayed(new LoginCheckRunnable(),500);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops anything still queued on the handler field before the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isOnline(appContext)){
            if (updateManager != null){
                // Each time this screen resumes while online, UpdateManager is asked to continue
                // its update.
                updateManager.continueUpdate();
            }
        }
        else{
            if (!isFinishing()){
                final Dialog dialog = new Dialog(appContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog cannot be cancelled; its only control is the button wired to an
                // OfflineRetryListener that is given this activity and the dialog.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_internet_connection_layout);
                Button btnRetry = dialog.findViewById(R.id.btnOk);
                btnRetry.setOnClickListener(new OfflineRetryListener(this,dialog));
                dialog.show();
            }
        }

    }
}
