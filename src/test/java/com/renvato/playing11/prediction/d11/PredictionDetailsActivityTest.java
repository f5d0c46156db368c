/*
 * Drives the prediction details screen through its launch intent. The open helper puts a
 * prediction bean and the isAdsShow flag into the intent, then builds and sets up the activity
 * under Robolectric and idles before returning. Tests read back the toolbar title, team names,
 * three player lists, the news WebView, image sections and the ad frame, and check that parts with
 * no data stay hidden. One test covers back-press with an interstitial delivered by calling the ad
 * load callback by hand. Another round-trips every public String field of the bean through a
 * Parcel.
 */
package com.renvato.playing11.prediction.d11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.renvato.playing11.prediction.d11.adapter.PlayerItemAdapter;
import com.renvato.playing11.prediction.d11.bean.PredictionBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.PredictionDetailsAdLoadCallback;

public class PredictionDetailsActivityTest extends AppTest {

    private PredictionDetailsActivity open(PredictionBean bean) {
        Intent intent = new Intent(app, PredictionDetailsActivity.class)
                .putExtra("mPredictionDetails", bean).putExtra("isAdsShow", true);
        PredictionDetailsActivity activity = Robolectric.buildActivity(PredictionDetailsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static List<String> names(PredictionDetailsActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        PlayerItemAdapter adapter = (PlayerItemAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created and bound for each position rather than read from laid-out
            // children, so every item is read even when the list has not laid it out. View type 0
            // is passed for all positions.
            PlayerItemAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            names.add(holder.txtPlayerName.getText().toString());
        }
        return names;
    }

    @Test
    public void detailsShowTheWholePrediction() {
        PredictionBean bean = new PredictionBean();
        bean.mTeam1Name = "India";
        bean.mTeam2Name = "Australia";
        // The spaces around the commas are deliberate. The expected names show that the screen
        // trims each comma-separated entry, so "Rohit , Virat,Gill" becomes Rohit, Virat and Gill.
        bean.mTeam1Player = "Rohit , Virat,Gill";
        bean.mTeam2Player = "Head,Smith";
        bean.mCaptainChoices = "Virat, Head, Bumrah";
        bean.mMatchNews = "<p>Rain expected</p>";
        // Only the second team's image is set, so the first team's image section is expected to be
        // hidden and the second's shown.
        bean.mTeamTwoPreImage = "https://images.example/team2.png";
        PredictionDetailsActivity activity = open(bean);

        assertEquals("India vs Australia Prediction", ((Toolbar) activity.findViewById(R.id.toolBarPredictionDetails)).getTitle());
        assertEquals("India", ((TextView) activity.findViewById(R.id.txtTeamOneName)).getText().toString());
        assertEquals("Australia", ((TextView) activity.findViewById(R.id.txtTeamTwoName)).getText().toString());
        assertEquals(List.of("Rohit", "Virat", "Gill"), names(activity, R.id.rvTeamOnePlayer));
        assertEquals(List.of("Head", "Smith"), names(activity, R.id.rvTeamTwoPlayer));
        assertEquals(List.of("Virat", "Head", "Bumrah"), names(activity, R.id.rvCaptainChoices));
        // Captain choices are laid out in a grid with two columns.
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) activity.findViewById(R.id.rvCaptainChoices)).getLayoutManager()).getSpanCount());

        WebView news = activity.findViewById(R.id.wvMatchNews);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNews).getVisibility());
        assertEquals("<p>Rain expected</p>", shadowOf(news).getLastLoadData().data);
        // The long-click listener returns true to consume the event, and long clicks are also
        // switched off on the view itself.
        assertTrue(shadowOf(news).getOnLongClickListener().onLongClick(news));
        assertFalse(news.isLongClickable());

        assertEquals(View.GONE, activity.findViewById(R.id.layoutTeam1Image).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTeam2Image).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtTeamCombinations).getVisibility());
        assertTrue(((FrameLayout) activity.findViewById(R.id.frameAdView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void emptyPartsStayHidden() {
        PredictionBean bean = new PredictionBean();
        bean.mTeam1Name = "India";
        // With one team name null, the screen sets neither name. The toolbar keeps the activity's
        // own title and the first team's label stays empty even though it was given India.
        bean.mTeam2Name = null;
        PredictionDetailsActivity activity = open(bean);
        assertEquals(activity.getTitle(), ((Toolbar) activity.findViewById(R.id.toolBarPredictionDetails)).getTitle());
        assertEquals("", ((TextView) activity.findViewById(R.id.txtTeamOneName)).getText().toString());
        // When there is no player string, no adapter is attached at all, rather than an empty one.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.rvTeamOnePlayer)).getAdapter());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNews).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txtTeamCombinations).getVisibility());
    }

    @Test
    public void backShowsALoadedInterstitialThenCloses() {
        PredictionBean bean = new PredictionBean();
        bean.mTeam1Name = "India";
        bean.mTeam2Name = "Australia";
        // Two comma-separated unit ids are stored. Both fail to load here, which leaves
        // currentIndex at 2, one past the last id.
        prefs().edit().putString("str_array_interstitial_ads_unit_id", "unit-a,unit-b").apply();
        PredictionDetailsActivity activity = open(bean);
        // No ad fills here: each unit id is tried once.
        assertEquals(2, activity.currentIndex);
        // The ad network's part: an interstitial that loads.
        new PredictionDetailsAdLoadCallback(activity).onAdLoaded(new AdManagerInterstitialAd());
        // Back with a loaded ad clears the interstitialAd field and marks the activity finishing
        // within the same call, since both checks run without idling.
        activity.onBackPressed();
        assertEquals(null, activity.interstitialAd);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void predictionSurvivesTheParcelItTravelsIn() throws Exception {
        PredictionBean bean = new PredictionBean();
        // getFields returns only public fields, inherited ones included, so non-public state is
        // not part of this round trip.
        Field[] fields = PredictionBean.class.getFields();
        for (Field field : fields) {
            // Each String field gets a distinct value built from its name. A creator that read the
            // fields in a different order than writeToParcel wrote them would swap values and fail
            // the comparison.
            if (field.getType() == String.class) field.set(bean, "value of " + field.getName());
        }
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed before the creator reads; otherwise it would read from the end
        // of the written data.
        parcel.setDataPosition(0);
        PredictionBean copy = PredictionBean.CREATOR.createFromParcel(parcel);
        for (Field field : fields) {
            if (field.getType() == String.class) assertEquals(field.get(bean), field.get(copy));
        }
    }
}
