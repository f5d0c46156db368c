/*
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth is not served here, and its
 * sign-in service cannot be reached): a credential carrying a Google ID token signs in the user
 * named by that token's claims; the signed-in user is kept in memory.
 */
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null) {
            return Tasks.forException(new IllegalArgumentException("The credential carries no ID token."));
        }
        try {
            // A Google ID token is a JWT: its second part holds the claims.
            String[] parts = credential.idToken.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE)));
            currentUser = new FirebaseUser(claims.getString("sub"), claims.optString("email", null));
            return Tasks.forResult(new AuthResult());
        } catch (JSONException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return Tasks.forException(new IllegalArgumentException("The ID token is malformed.", e));
        }
    }

    public void signOut() {
        currentUser = null;
    }
}
