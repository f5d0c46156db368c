/*
 * Base for the app's screens. onCreate stores the activity in the static appContext, opens shared
 * preferences named after the app, and logs an "items" analytics event carrying the activity's
 * simple class name. One progress dialog per activity is created lazily and reused; it is
 * dismissed in onStop.
 */
package com.renvato.playing11.prediction.d11;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseActivity extends AppCompatActivity {
    public static Context appContext;
    @VisibleForTesting
    public ProgressDialog progressDialog;
    public static SharedPreferences preferences;

    public void dismissProgress() {
        // Does nothing when no dialog exists or none is showing, so it can be called after a save
        // without a matching showProgress.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static and overwritten by each activity's onCreate, so it refers to the most recently
        // created screen; subclasses use it for toasts and string lookups.
        appContext = this;
        preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("ActivityName", this.getClass().getSimpleName());
        firebaseAnalytics.logEvent("items", bundle);
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissProgress();
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
