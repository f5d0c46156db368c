/*
 * Signs the user in with a Google account and then Firebase, and mirrors the signed-in state into
 * shared preferences. The sign-in button starts the Google picker with request code 9001.
 * onActivityResult turns the returned account's ID token into a Firebase credential and hands
 * completion to a listener given this activity. updateUi is the common end point: it records or
 * clears the email, uid and login flag, and for a signed-in user it moves on to predictions.
 */
package com.renvato.playing11.prediction.d11;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.callbacks.LoginAuthCompleteListener;
import app.callbacks.RevokeAccessCompleteListener;
import app.callbacks.SignOutCompleteListener;

import com.renvato.playing11.prediction.d11.utils.AppIntents;
import com.renvato.playing11.prediction.d11.utils.General;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public FirebaseAuth firebaseAuth;
    public GoogleSignInClient googleSignInClient;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loging_layout);
        findViewById(R.id.signInButton).setOnClickListener(this);
        findViewById(R.id.signOutButton).setOnClickListener(this);
        findViewById(R.id.disconnectButton).setOnClickListener(this);
        findViewById(R.id.txtPrivacyPolicy).setOnClickListener(this);

        // The ID token request is what makes account.getIdToken usable for the Firebase credential
        // built in onActivityResult.
        GoogleSignInOptions gso = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN))
                .requestIdToken(this.getString(R.string.default_web_client_id))
                .requestEmail().build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
        this.firebaseAuth = FirebaseAuth.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so an already signed-in user is sent on to predictions without
        // pressing anything.
        updateUi(firebaseAuth.getCurrentUser());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 must match the code passed with the sign-in intent in onClick.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult throws ApiException when the Google sign-in fails. A null account with
                // no exception does nothing at all.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    // Progress is shown before the asynchronous Firebase sign-in, whose result
                    // arrives later through the completion listener.
                    this.showProgress();
                    AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                    firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new LoginAuthCompleteListener(this));
                }
            } catch (ApiException e) {
                this.updateUi(null);
            }
        }
    }

    public final void updateUi(FirebaseUser user) {
        // Dismissed first on both paths, so a failed sign-in does not leave the progress showing.
        dismissProgress();
        if (user != null) {
            // Each value is written with its own edit and apply, so the three writes are not one
            // atomic commit.
            preferences.edit().putString(General.G_EMAIL, user.getEmail()).apply();
            preferences.edit().putString(General.G_UID, user.getUid()).apply();
            preferences.edit().putBoolean(General.G_IS_LOGIN, true).apply();
            findViewById(R.id.signInButton).setVisibility(View.GONE);
            AppIntents.intentPredictions(appContext);
        } else {
            // The signed-out state stores empty strings rather than removing the keys.
            preferences.edit().putString(General.G_EMAIL, "").apply();
            preferences.edit().putString(General.G_UID, "").apply();
            preferences.edit().putBoolean(General.G_IS_LOGIN, false).apply();
            findViewById(R.id.signInButton).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signInButton:
                startActivityForResult(googleSignInClient.getSignInIntent(), 9001);
                break;
            case R.id.signOutButton:
                // Both Firebase and the Google client are signed out; disconnect also revokes the
                // app's access to the Google account.
                this.firebaseAuth.signOut();
                this.googleSignInClient.signOut().addOnCompleteListener(this, new SignOutCompleteListener(this));
                break;
            case R.id.disconnectButton:
                this.firebaseAuth.signOut();
                this.googleSignInClient.revokeAccess().addOnCompleteListener(this, new RevokeAccessCompleteListener(this));
                break;
            case R.id.txtPrivacyPolicy:
                AppIntents.intentPlayStoreMoreApps(appContext, getString(R.string.app_privacy_url_link));
                break;
        }
    }
}
