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

import app.callbacks.ICCAdLoadCallback;

public class ICCWorldCupTimeTableActivityTest extends AppTest {

    private ICCWorldCupTimeTableActivity open() {
        Intent intent = new Intent(app, ICCWorldCupTimeTableActivity.class).putExtra("isAdsShow", true);
        ICCWorldCupTimeTableActivity activity = Robolectric.buildActivity(ICCWorldCupTimeTableActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void spinnerShowsUntilTheFirstFixtureArrives() {
        ICCWorldCupTimeTableActivity activity = open();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertTrue(((FrameLayout) activity.findViewById(R.id.frameAdView)).getChildAt(0) instanceof AdView);

        putRecord(R.string.str_icc_w_c_t_t, "0", "Team1Name", "India", "Team2Name", "Pakistan",
                "Venue", "New York", "DateAndTime", "June 09, 8:00 PM");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 800);
        View row = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("June 09, 8:00 PM", ((TextView) row.findViewById(R.id.txtMatchTime)).getText().toString());
        assertEquals("India", ((TextView) row.findViewById(R.id.txtTeamOneName)).getText().toString());
        assertEquals("New York", ((TextView) row.findViewById(R.id.txtMatchTitle)).getText().toString());
    }

    @Test
    public void backShowsALoadedInterstitialThenCloses() {
        ICCWorldCupTimeTableActivity activity = open();
        // The ad network's part: an interstitial that loads.
        new ICCAdLoadCallback(activity).onAdLoaded(new AdManagerInterstitialAd());
        activity.onBackPressed();
        assertEquals(null, activity.interstitialAd);
        assertTrue(activity.isFinishing());
    }
}
