/*
 * Tests the Google sign-in screen. A tap on the SignInButton's inner view must start sign-in for
 * result with request code 9001, and the test answers with a crafted account result. A token whose
 * claims carry sub and email stores g_email, g_uid and g_is_login and opens PredictionsActivity. A
 * token that cannot be used shows a failure toast, and an empty result changes nothing. Sign-out
 * and disconnect finish on library threads, so the test polls with waitFor until the login flag
 * clears.
 */
package com.renvato.playing11.prediction.d11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

public class LoginActivityTest extends AppTest {

    /** The host's part: the result Google sign-in hands back for an account with this ID token. */
    private static Intent signInResult(String idToken) {
        // Only the ID token and email vary; the remaining arguments just fill out the account
        // object the screen reads from the result.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("10769150350006150715113082367", idToken,
                "fan@example.com", null, null, null, null, 0L, "obfuscated", new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account);
    }

    /**
     * Builds a three-part token from a fixed first part, the claims encoded as URL-safe Base64
     * without padding or line breaks, and a fixed last part. Only the claims differ between tests.
     */
    private static String jwt(String claims) {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return "eyJhbGciOiJSUzI1NiJ9." + Base64.encodeToString(claims.getBytes(), flags) + ".c2lnbmF0dXJl";
    }

    private LoginActivity signIn(Intent result) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A user taps the button that the SignInButton draws inside itself.
        ((ViewGroup) activity.findViewById(R.id.signInButton)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, request.requestCode);
        // An empty Intent carries no account; the screen treats it as a cancelled sign-in, with no
        // toast.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        return activity;
    }

    @Test
    public void googleSignInStoresTheUserAndOpensPredictions() {
        signIn(signInResult(jwt("{\"sub\":\"uid-42\",\"email\":\"fan@example.com\"}")));
        assertEquals("fan@example.com", prefs().getString("g_email", null));
        assertEquals("uid-42", prefs().getString("g_uid", null));
        assertEquals(true, prefs().getBoolean("g_is_login", false));
        // A successful sign-in starts PredictionsActivity next.
        assertEquals(PredictionsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedSignInShowsToastAndSignedOutUi() {
        LoginActivity activity = signIn(signInResult("not-a-token"));
        assertEquals("Authentication Failed.", ShadowToast.getTextOfLatestToast());
        // Reading with a default of true means the check passes only if the screen actually stored
        // false, not if it merely left the flag unset.
        assertFalse(prefs().getBoolean("g_is_login", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signInButton).getVisibility());
    }

    @Test
    public void cancelledGoogleSignInKeepsSignedOutUi() {
        LoginActivity activity = signIn(new Intent());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("g_is_login", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signInButton).getVisibility());
    }

    @Test
    public void signOutAndDisconnectReturnToSignedOutUi() throws Exception {
        LoginActivity activity = signIn(signInResult(jwt("{\"sub\":\"uid-42\",\"email\":\"fan@example.com\"}")));
        activity.findViewById(R.id.signOutButton).performClick();
        // waitFor polls up to 500 times, sleeping and idling 20 ms each, so it waits about ten
        // seconds before failing.
        waitFor(() -> !prefs().getBoolean("g_is_login", true));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signInButton).getVisibility());

        // The flag is set back to true, so the second wait shows that disconnect clears it on its
        // own rather than relying on sign-out's earlier clearing.
        prefs().edit().putBoolean("g_is_login", true).apply();
        activity.findViewById(R.id.disconnectButton).performClick();
        waitFor(() -> !prefs().getBoolean("g_is_login", true));
    }

    @Test
    public void privacyPolicyLinkOpensThePolicy() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.txtPrivacyPolicy).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The privacy link opens the app_privacy_url_link string with ACTION_VIEW.
        assertEquals(app.getString(R.string.app_privacy_url_link), intent.getDataString());
    }
}
