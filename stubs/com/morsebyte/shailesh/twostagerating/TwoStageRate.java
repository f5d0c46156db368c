/*
 * Replacement for the TwoStageRate library (not served here): a two-stage rating prompt. It
 * counts launches and keeps the first launch's time in its own preferences, and once both the
 * install-days and launch-times thresholds are met it asks for a rating: a high rating opens the
 * app's store page, a low one asks for feedback text and hands it to the listener.
 */
package com.morsebyte.shailesh.twostagerating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

public class TwoStageRate {
    private static final String PREFS = "two_stage_rate";
    private static final String KEY_LAUNCHES = "launch_times";
    private static final String KEY_FIRST_LAUNCH = "first_launch_time";
    private static final String KEY_RATED = "rated";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final int HIGH_RATING = 4;

    private final Context context;
    private final SharedPreferences preferences;
    private int installDays;
    private int launchTimes;
    private boolean resetOnDismiss;
    private FeedbackReceivedListener feedbackReceivedListener;

    private TwoStageRate(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static TwoStageRate with(Context context) {
        return new TwoStageRate(context);
    }

    public TwoStageRate setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    public TwoStageRate setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    public void resetOnDismiss(boolean resetOnDismiss) {
        this.resetOnDismiss = resetOnDismiss;
    }

    public void setFeedbackReceivedListener(FeedbackReceivedListener listener) {
        this.feedbackReceivedListener = listener;
    }

    /** Counts this launch, then shows the rating prompt when both thresholds are met. */
    public void showIfMeetsConditions() {
        long now = System.currentTimeMillis();
        int launches = preferences.getInt(KEY_LAUNCHES, 0) + 1;
        long firstLaunch = preferences.getLong(KEY_FIRST_LAUNCH, now);
        preferences.edit().putInt(KEY_LAUNCHES, launches).putLong(KEY_FIRST_LAUNCH, firstLaunch).apply();
        if (!preferences.getBoolean(KEY_RATED, false) && launches >= launchTimes
                && now - firstLaunch >= installDays * DAY_MILLIS) {
            showRatingDialog();
        }
    }

    private void showRatingDialog() {
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("How would you rate this app?")
                .setView(ratingBar)
                .setNegativeButton("Not now", (d, which) -> onDismissed())
                .setOnCancelListener(d -> onDismissed())
                .create();
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            dialog.dismiss();
            preferences.edit().putBoolean(KEY_RATED, true).apply();
            if (rating >= HIGH_RATING) {
                openStorePage();
            } else {
                showFeedbackDialog();
            }
        });
        dialog.show();
    }

    private void showFeedbackDialog() {
        EditText feedbackInput = new EditText(context);
        feedbackInput.setHint("Tell us what we can do better");
        new AlertDialog.Builder(context)
                .setTitle("Feedback")
                .setView(feedbackInput)
                .setPositiveButton("Send", (d, which) -> {
                    if (feedbackReceivedListener != null) {
                        feedbackReceivedListener.onFeedbackReceived(feedbackInput.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void openStorePage() {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Dismissing the prompt starts the counts again when resetOnDismiss is set. */
    private void onDismissed() {
        if (resetOnDismiss) {
            preferences.edit().putInt(KEY_LAUNCHES, 0).putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).apply();
        }
    }
}
