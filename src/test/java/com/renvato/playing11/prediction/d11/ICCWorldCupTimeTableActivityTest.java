/*
 * Tests the fixture list screen when it is started with isAdsShow true. A banner AdView sits in
 * frameAdView, and a spinner shows until the first database record arrives. Each record written
 * under the fixture node is announced as an inserted row and bound to its row views, and a
 * destroyed screen no longer follows the table. A second test hands the screen a loaded
 * interstitial through ICCAdLoadCallback and checks what back does with it.
 */
package com.renvato.playing11.prediction.d11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.callbacks.ICCAdLoadCallback;

public class ICCWorldCupTimeTableActivityTest extends AppTest {

    private ActivityController<ICCWorldCupTimeTableActivity> open() {
        Intent intent = new Intent(app, ICCWorldCupTimeTableActivity.class).putExtra("isAdsShow", true);
        ActivityController<ICCWorldCupTimeTableActivity> controller = Robolectric.buildActivity(ICCWorldCupTimeTableActivity.class, intent).setup();
        idle();
        return controller;
    }

    @Test
    public void spinnerShowsUntilTheFirstFixtureArrives() {
        ActivityController<ICCWorldCupTimeTableActivity> controller = open();
        ICCWorldCupTimeTableActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertTrue(((FrameLayout) activity.findViewById(R.id.frameAdView)).getChildAt(0) instanceof AdView);

        // The observer is registered before the record is written, so the insert notification for
        // position 0 is captured.
        List<Integer> inserted = insertedPositions(activity.adapter);
        putRecord(R.string.str_icc_w_c_t_t, "0", "Team1Name", "India", "Team2Name", "Pakistan",
                "Venue", "New York", "DateAndTime", "June 09, 8:00 PM");
        assertEquals(List.of(0), inserted);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        // Measuring and laying out the list by hand makes it create row views; without this,
        // findViewHolderForAdapterPosition has nothing to return.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 800);
        View row = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("June 09, 8:00 PM", ((TextView) row.findViewById(R.id.txtMatchTime)).getText().toString());
        assertEquals("India", ((TextView) row.findViewById(R.id.txtTeamOneName)).getText().toString());
        // The Venue child is what shows in txtMatchTitle.
        assertEquals("New York", ((TextView) row.findViewById(R.id.txtMatchTitle)).getText().toString());

        // A closed screen no longer follows the table.
        controller.pause().stop().destroy();
        putRecord(R.string.str_icc_w_c_t_t, "1", "Team1Name", "England");
        // items stays at one: the record written after destroy never reaches the closed screen.
        assertEquals(1, activity.items.size());
    }

    @Test
    public void backShowsALoadedInterstitialThenCloses() {
        ICCWorldCupTimeTableActivity activity = open().get();
        // The ad network's part: an interstitial that loads.
        new ICCAdLoadCallback(activity).onAdLoaded(new AdManagerInterstitialAd());
        // Back shows the loaded interstitial and clears the field that held it, then the screen
        // finishes.
        activity.onBackPressed();
        assertEquals(null, activity.interstitialAd);
        assertTrue(activity.isFinishing());
    }
}
