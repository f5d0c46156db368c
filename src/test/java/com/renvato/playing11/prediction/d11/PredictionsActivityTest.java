/*
 * Exercises the main predictions list screen against the database and stored preferences. Tests
 * seed prediction nodes with putPrediction, start the activity, and inspect rows of rvPredictions
 * after forcing a layout. They cover live inserts and swipe-to-refresh reloads, the more-apps
 * strip, banner and interstitial loading on an ordinary device, and add, update and delete
 * controls on an admin device. They also cover opening details with and without a loaded
 * interstitial, the overflow popup, the first-launch consent form, and the low-rating feedback
 * email. Ad fills are simulated by calling the activity's load callbacks directly, and started
 * intents are read back in order with nextStarted.
 */
package com.renvato.playing11.prediction.d11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.renvato.playing11.prediction.d11.bean.PredictionBean;

import app.callbacks.FeedbackRefreshListener;
import app.callbacks.PredictionsAdLoadCallback;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class PredictionsActivityTest extends AppTest {

    private PredictionsActivity start() {
        PredictionsActivity activity = Robolectric.buildActivity(PredictionsActivity.class).setup().get();
        idleFor(100);
        return activity;
    }

    private static View row(PredictionsActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvPredictions);
        // Width is fixed at 480 and height capped at 2000, so the few seeded rows are laid out and
        // findViewHolderForAdapterPosition returns a holder. A position that was not laid out
        // would return null and throw on itemView.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsComeFromTheDatabaseAndFollowIt() {
        // The arguments after the node key are alternating field names and values, which the row
        // checks below pair up with the row's text views.
        putPrediction("0", "MatchTitle", "1st T20", "Team1Name", "India", "Team2Name", "Australia",
                "MatchVenue", "Mumbai", "MatchDateAndTime", "March 05, 2:30 PM", "LatestNews", "Toss at 2 PM");
        PredictionsActivity activity = start();
        View row = row(activity, 0);
        assertEquals("1st T20", text(row, R.id.txtMatchTitle));
        assertEquals("India", text(row, R.id.txtTeamOneName));
        assertEquals("Australia", text(row, R.id.txtTeamTwoName));
        assertEquals("Mumbai", text(row, R.id.txtMatchVenue));
        assertEquals("Toss at 2 PM", text(row, R.id.txtLatestNews));
        // On an ordinary device, the per-row delete and update controls stay hidden.
        assertEquals(View.GONE, row.findViewById(R.id.layoutDeleteUpdate).getVisibility());

        // Capturing inserted positions before the second put shows that the new node arrives as a
        // single insert at position 1, not as a full reload.
        List<Integer> inserted = insertedPositions(activity.predictionsAdapter);
        putPrediction("1", "MatchTitle", "2nd T20");
        assertEquals(List.of(1), inserted);
        assertEquals("2nd T20", text(row(activity, 1), R.id.txtMatchTitle));
    }

    @Test
    public void swipeToRefreshReloadsTheRows() {
        putPrediction("0", "MatchTitle", "1st T20");
        putPrediction("1", "MatchTitle", "2nd T20");
        ActivityController<PredictionsActivity> controller = Robolectric.buildActivity(PredictionsActivity.class).setup();
        idle();
        PredictionsActivity activity = controller.get();
        // Node 0 is removed under the path named by the str_login_users string resource. The count
        // stays at 2 right after, showing that the list does not drop removed nodes until a
        // refresh.
        FirebaseDatabase.getInstance().getReference().child(app.getString(R.string.str_login_users)).child("0").removeValue();
        idle();
        assertEquals(2, activity.predictions.size());
        // The refresh listener is read from the layout's private mListener field, since
        // SwipeRefreshLayout offers no public way to fire it.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(activity.swipeRefreshLayout, "mListener");
        listener.onRefresh();
        idle();
        // After the reload only node 1 remains, it now sits at position 0, and the refresh spinner
        // has been stopped.
        assertEquals(1, activity.predictions.size());
        assertEquals("2nd T20", text(row(activity, 0), R.id.txtMatchTitle));
        assertFalse(activity.swipeRefreshLayout.isRefreshing());

        // The reload follows the database alone, and a closed screen no longer does.
        putPrediction("2", "MatchTitle", "3rd T20");
        // The count goes from 1 to 2 with node 2 after the refresh. Node 3, put after destroy,
        // leaves it at 2.
        assertEquals(2, activity.predictions.size());
        controller.pause().stop().destroy();
        putPrediction("3", "MatchTitle", "4th T20");
        assertEquals(2, activity.predictions.size());
    }

    @Test
    public void moreAppsStripShowsStoredAppsAndOpensThemInACustomTab() {
        // The more-apps list is stored as a JSON array of objects with app_url, app_icon_url and
        // app_name. An empty icon URL still lets the strip show and take clicks.
        prefs().edit().putString("string_array_more_apps_link",
                "[{\"app_url\":\"https://apps.example/score\",\"app_icon_url\":\"\",\"app_name\":\"Score\"}]").apply();
        putPrediction("0", "MatchTitle", "1st T20");
        PredictionsActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTrendingNow).getVisibility());
        RecyclerView strip = activity.findViewById(R.id.rvMoreApps);
        // Both specs of 0 are UNSPECIFIED, so the strip measures to its own content before being
        // laid out.
        strip.measure(0, 0);
        strip.layout(0, 0, 480, 200);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://apps.example/score", intent.getDataString());
        // The session extra shows the intent was built by CustomTabsIntent, not as a plain view
        // intent.
        assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void normalDeviceGetsBannerAndTriesEachInterstitialUnitOnce() {
        // Three ids are given, with spaces after the commas. Three failed loads leave adIndex at 3
        // and no interstitial held.
        prefs().edit().putString("str_array_interstitial_ads_unit_id", "unit-a, unit-b, unit-c").apply();
        PredictionsActivity activity = start();
        FrameLayout banner = activity.findViewById(R.id.frameAdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The add button stays hidden on an ordinary device.
        assertEquals(View.GONE, activity.findViewById(R.id.btnAddPrediction).getVisibility());
        // No ad fills here: each failure moves on to the next unit id, and loading stops after the last.
        assertEquals(3, activity.adIndex);
        assertNull(activity.interstitialAd);
    }

    @Test
    public void adminDeviceGetsAddButtonAndRowControlsInsteadOfAds() {
        makeAdminDevice();
        putPrediction("7", "MatchTitle", "1st T20");
        PredictionsActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.frameAdView).getVisibility());
        View row = row(activity, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutDeleteUpdate).getVisibility());

        activity.findViewById(R.id.btnAddPrediction).performClick();
        Intent add = nextStarted();
        assertEquals(AddEditPredictionsActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.getBooleanExtra("IS_UPDATE", true));
        // With node 7 the only one seeded, the add intent's KEY_VALUE is "7". The update intent
        // below passes the same key as MEMBER_ID with IS_UPDATE true.
        assertEquals("7", add.getStringExtra("KEY_VALUE"));

        row.findViewById(R.id.txtUpdatePrediction).performClick();
        Intent update = nextStarted();
        assertTrue(update.getBooleanExtra("IS_UPDATE", false));
        assertEquals("7", update.getStringExtra("MEMBER_ID"));
    }

    @Test
    public void deleteRemovesTheNodesAndTheRowsEvenBeforeTheServerConfirms() {
        makeAdminDevice();
        putPrediction("0", "MatchTitle", "1st T20");
        putPrediction("1", "MatchTitle", "2nd T20");
        putPrediction("2", "MatchTitle", "3rd T20");
        PredictionsActivity activity = start();
        // Two rows deleted one after the other, before the server has confirmed the first.
        for (int position : new int[] {0, 1}) {
            // Each pass clicks a row's delete control and then the confirmation dialog's positive
            // button, for positions 0 and 1 in turn, so only the 3rd T20 node should remain.
            row(activity, position).findViewById(R.id.txtDeletePrediction).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        idle();
        assertEquals("Prediction Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.predictions.size());
        assertEquals("3rd T20", activity.predictions.get(0).mTitle);
        // Both nodes must be gone from the database as well as from the in-memory list.
        assertNull(readPrediction("0").getValue(Object.class));
        assertNull(readPrediction("1").getValue(Object.class));
    }

    @Test
    public void tapOpensDetailsAtOnceWithoutAnAdAndAfterTheAdWithOne() {
        putPrediction("0", "MatchTitle", "1st T20", "Team1Name", "India");
        PredictionsActivity activity = start();
        row(activity, 0).performClick();
        Intent details = nextStarted();
        assertEquals(PredictionDetailsActivity.class.getName(), details.getComponent().getClassName());
        // With no interstitial loaded, the tap starts the details screen at once, with isAdsShow
        // true and the tapped row's bean attached.
        assertTrue(details.getBooleanExtra("isAdsShow", false));
        PredictionBean bean = details.getParcelableExtra("mPredictionDetails");
        assertEquals("India", bean.mTeam1Name);

        // The ad network's part: an interstitial that loads.
        new PredictionsAdLoadCallback(activity).onAdLoaded(new AdManagerInterstitialAd());
        row(activity, 0).performClick();
        details = nextStarted();
        // With an ad loaded, the tap instead passes isAdsShow false, still carries the same bean,
        // and clears the activity's interstitialAd field.
        assertFalse(details.getBooleanExtra("isAdsShow", true));
        assertEquals("1st T20", ((PredictionBean) details.getParcelableExtra("mPredictionDetails")).mTitle);
        assertNull(activity.interstitialAd);
    }

    @Test
    public void overflowPopupOpensFeedbackShareRateAndMoreApps() {
        PredictionsActivity activity = start();
        // Popup positions 0 to 3 map in order to feedback, share, rate and more apps. The first is
        // checked by component class name and the rest by intent action.
        String[] expected = {FeedbackActivity.class.getName(), Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_VIEW};
        for (int i = 0; i < expected.length; i++) {
            // The popup is opened again for each item, so each pick starts from a freshly shown
            // popup.
            shadowOf(activity).clickMenuItem(R.id.menu_more_item);
            ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
            items.performItemClick(null, i, i);
            Intent intent = nextStarted();
            assertEquals(expected[i], i == 0 ? intent.getComponent().getClassName() : intent.getAction());
            if (i == 1) {
                Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                // The share text inside the chooser ends with details?id= followed by this app's
                // package name.
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
            }
        }
    }

    @Test
    public void consentFormShowsOnFirstLaunchOnly() {
        PredictionsActivity first = start();
        assertNotNull(first.consentForm);
        assertTrue(prefs().getBoolean("is_consent_shown", false));
        // A second start in the same test finds is_consent_shown already set and creates no
        // consent form.
        assertNull(start().consentForm);
    }

    @Test
    public void lowRatingSendsTypedFeedbackByEmailAndEmptyFeedbackNothing() {
        // The app was installed two days ago and opened twice since.
        app.getSharedPreferences("two_stage_rate", 0).edit().putInt("launch_times", 2)
                .putLong("first_launch_time", System.currentTimeMillis() - Duration.ofDays(2).toMillis()).apply();
        // With two days elapsed and two launches stored in two_stage_rate, starting the screen
        // shows the rating dialog straight away.
        PredictionsActivity activity = start();
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        RatingBar stars = (RatingBar) ((ViewGroup) rating.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // Setting two stars on the rating bar replaces the rating dialog with a feedback form; no
        // button press is needed.
        stars.setRating(2);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) form.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Scores load slowly");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The email goes out through a chooser whose EXTRA_INTENT holds the email intent. Its body
        // starts with device info and ends with the typed text after a Feedback: line.
        Intent chooser = nextStarted();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", email.getData().getSchemeSpecificPart());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Device Info:"));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("Feedback:\nScores load slowly"));
        // Empty feedback passed straight to the listener starts no activity.
        new FeedbackRefreshListener(activity).onFeedbackReceived("");
        assertNull(nextStarted());
    }
}
