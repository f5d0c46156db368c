/*
 * Wraps Play Core in-app updates. Builder creates the wrapper for an activity, mode picks the
 * update type (flexible unless changed), and start creates the AppUpdateManager and requests the
 * update info. startUpdate and continueUpdate use appUpdateManager, so start must run first or
 * they throw NullPointerException. appUpdateInfoTask is public so a caller can act on the info and
 * pass it to startUpdate. The flow's outcome returns to the activity under General.REQUEST_CODE.
 */
package com.renvato.playing11.prediction.d11.utils;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

/**
 * In-app update wrapper over Play Core: checks the store for an update of the given mode and
 * starts its flow for result with General.REQUEST_CODE.
 */
public class UpdateManager {

    public final Activity activity;
    public int mode = AppUpdateType.FLEXIBLE;
    public AppUpdateManager appUpdateManager;
    public Task<AppUpdateInfo> appUpdateInfoTask;

    private UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public static UpdateManager Builder(Activity activity) {
        return new UpdateManager(activity);
    }

    public UpdateManager mode(int mode) {
        this.mode = mode;
        return this;
    }

    public void start() {
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
    }

    public void startUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            // If a SendIntentException is thrown, only its trace is printed; the caller gets no
            // signal that the flow never started.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, mode, activity, General.REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes an immediate update that the store reports as already in progress.
     */
    public void continueUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Only an update already in progress as developer-triggered is resumed, in the
                // current mode; an update that is merely available is left alone here.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    startUpdate(appUpdateInfo);
                }
            }
        });
    }
}
