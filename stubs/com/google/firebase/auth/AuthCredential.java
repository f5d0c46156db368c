/*
 * Stand-in for Firebase Auth: a sign-in credential from an identity provider.
 */
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
