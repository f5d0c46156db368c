/*
 * Shows the details of one prediction passed in the launching intent: team icons and names, player
 * lists, captain choices, match news as HTML, and team combination images. Each section is filled
 * only when its field is non-empty. Below that it loads a bottom banner and, from a
 * comma-separated list of ad unit ids in preferences, an interstitial. loadInterstitialAd picks
 * the id at currentIndex and hands the result to a load callback given this activity. Leaving by
 * up or back shows interstitialAd when it is set and finishes otherwise.
 */
package com.renvato.playing11.prediction.d11;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ConsumeLongClickListener;
import app.callbacks.PredictionDetailsAdLoadCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvato.playing11.prediction.d11.adapter.PlayerItemAdapter;
import com.renvato.playing11.prediction.d11.bean.PredictionBean;
import com.renvato.playing11.prediction.d11.utils.General;
import com.renvato.playing11.prediction.d11.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PredictionDetailsActivity extends BaseActivity {

    /**
     * Null when the intent has no extras or no mPredictionDetails entry; then only the toolbar and
     * ads are set up.
     */
    public PredictionBean prediction;
    public AdManagerInterstitialAd interstitialAd;
    public boolean showAds;
    public static final int defaultIndex = 0;
    /**
     * Index into interstitialAdUnitIds for the next load. loadInterstitialAd does nothing once it
     * reaches the list size.
     */
    public int currentIndex = defaultIndex;

    /**
     * Replaced by a fixed-size Arrays.asList view when ids are read from preferences, so nothing
     * may be added to it afterwards.
     */
    public List<String> interstitialAdUnitIds = new ArrayList<>();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prediction_details_layout);
        if (getIntent().getExtras() != null) {
            prediction = getIntent().getExtras().getParcelable("mPredictionDetails");
            showAds = getIntent().getExtras().getBoolean("isAdsShow");
        }

        Toolbar toolbar = findViewById(R.id.toolBarPredictionDetails);
        // Without both team names the toolbar keeps the screen's own title.
        if (prediction != null && prediction.mTeam1Name != null && prediction.mTeam2Name != null) {
            toolbar.setTitle(prediction.mTeam1Name + " vs " + prediction.mTeam2Name + " Prediction");
        }
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        CircleImageView imgTeamOneIcon = findViewById(R.id.imgTeamOneIcon);
        CircleImageView imgTeamTwoIcon = findViewById(R.id.imgTeamTwoIcon);
        TextView tvTeamOneName = findViewById(R.id.txtTeamOneName);
        TextView tvTeamTwoName = findViewById(R.id.txtTeamTwoName);

        if (prediction != null) {
            // A missing icon URL leaves the view's layout image; Glide's placeholder covers only
            // the time while the load runs.
            if (prediction.mTeam1IconURL != null && !prediction.mTeam1IconURL.equals("")) {
                Glide.with(appContext).load(prediction.mTeam1IconURL).placeholder(R.mipmap.ic_launcher_round)
                        .apply(RequestOptions.circleCropTransform()).into(imgTeamOneIcon);
            }

            if (prediction.mTeam2IconURL != null && !prediction.mTeam2IconURL.equals("")) {
                Glide.with(appContext).load(prediction.mTeam2IconURL).placeholder(R.mipmap.ic_launcher_round)
                        .apply(RequestOptions.circleCropTransform()).into(imgTeamTwoIcon);
            }

            // Name labels are set only as a pair; if either name is empty, both keep their layout
            // text.
            if (prediction.mTeam1Name != null && !prediction.mTeam1Name.equals("") && prediction.mTeam2Name != null && !prediction.mTeam2Name.equals("")) {
                tvTeamOneName.setText(prediction.mTeam1Name);
                tvTeamTwoName.setText(prediction.mTeam2Name);
            }

            if (prediction.mTeam1Player != null && !prediction.mTeam1Player.equals("")) {
                // The pattern removes spaces around each comma, so "A , B,C" gives [A, B, C]. A
                // string of only commas, such as ",", gives an empty list, which the check below
                // skips.
                List<String> playerList = Arrays.asList(prediction.mTeam1Player.split("\\s*,\\s*"));
                if (!playerList.isEmpty()) {
                    RecyclerView rvTeamOnePlayer = findViewById(R.id.rvTeamOnePlayer);
                    rvTeamOnePlayer.setLayoutManager(new LinearLayoutManager(this));
                    rvTeamOnePlayer.setAdapter(new PlayerItemAdapter(this, playerList));
                }
            }

            if (prediction.mTeam2Player != null && !prediction.mTeam2Player.equals("")) {
                List<String> playerList = Arrays.asList(prediction.mTeam2Player.split("\\s*,\\s*"));
                if (!playerList.isEmpty()) {
                    RecyclerView rvTeamTwoPlayer = findViewById(R.id.rvTeamTwoPlayer);
                    rvTeamTwoPlayer.setLayoutManager(new LinearLayoutManager(this));
                    rvTeamTwoPlayer.setAdapter(new PlayerItemAdapter(this, playerList));
                }
            }

            CardView layoutNews = findViewById(R.id.layoutNews);
            WebView newsView = findViewById(R.id.wvMatchNews);
            final WebSettings webSettings = newsView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Long presses on the news are swallowed and give no haptic feedback.
            newsView.setOnLongClickListener(ConsumeLongClickListener.instance);
            newsView.setLongClickable(false);
            newsView.setHapticFeedbackEnabled(false);
            if (prediction.mMatchNews != null && !prediction.mMatchNews.equals("")) {
                layoutNews.setVisibility(View.VISIBLE);
                // The news text is loaded as UTF-8 HTML, with JavaScript enabled as set above.
                newsView.loadData(prediction.mMatchNews, "text/html; charset=utf-8", "UTF-8");
            } else {
                layoutNews.setVisibility(View.GONE);
            }

            if (prediction.mCaptainChoices != null && !prediction.mCaptainChoices.equals("")) {
                List<String> playerList = Arrays.asList(prediction.mCaptainChoices.split("\\s*,\\s*"));
                if (!playerList.isEmpty()) {
                    RecyclerView rvCaptainChoices = findViewById(R.id.rvCaptainChoices);
                    // Captain choices are laid out two per row, unlike the single-column team
                    // lists.
                    rvCaptainChoices.setLayoutManager(new GridLayoutManager(this, 2));
                    rvCaptainChoices.setAdapter(new PlayerItemAdapter(this, playerList));
                }
            }

            // An empty image URL hides that team's whole image layout.
            if (prediction.mTeamOnePreImage != null && !prediction.mTeamOnePreImage.equals("")) {
                findViewById(R.id.layoutTeam1Image).setVisibility(View.VISIBLE);
                ImageView imgTeamOnePreImage = findViewById(R.id.imgTeam1Image);
                Glide.with(appContext).load(prediction.mTeamOnePreImage).into(imgTeamOnePreImage);
            } else {
                findViewById(R.id.layoutTeam1Image).setVisibility(View.GONE);
            }

            if (prediction.mTeamTwoPreImage != null && !prediction.mTeamTwoPreImage.equals("")) {
                findViewById(R.id.layoutTeam2Image).setVisibility(View.VISIBLE);
                ImageView imgTeamTwoPreImage = findViewById(R.id.imgTeam2Image);
                Glide.with(appContext).load(prediction.mTeamTwoPreImage).into(imgTeamTwoPreImage);
            } else {
                findViewById(R.id.layoutTeam2Image).setVisibility(View.GONE);
            }
            // Reads back the visibilities just set, so the heading shows when at least one
            // combination image is present.
            if (findViewById(R.id.layoutTeam1Image).getVisibility() == View.VISIBLE || findViewById(R.id.layoutTeam2Image).getVisibility() == View.VISIBLE) {
                findViewById(R.id.txtTeamCombinations).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.txtTeamCombinations).setVisibility(View.GONE);
            }
        }

        FrameLayout bannerLayout = findViewById(R.id.frameAdView);
        // The banner and the interstitial both sit inside the online branch, so when offline or on
        // a disabled device neither is requested.
        if (!Utils.isEnableToDevice(appContext, preferences)) {
            bannerLayout.setVisibility(View.GONE);
        } else if (Utils.isOnline(appContext)) {
            bannerLayout.setVisibility(View.VISIBLE);
            AdView mAdView = new AdView(appContext);
            mAdView.setAdUnitId(getString(R.string.banner_bottom_ads_id));
            bannerLayout.addView(mAdView);
            AdSize adSize = AdSize.BANNER;
            mAdView.setAdSize(adSize);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            String defaultAdUnit = getString(R.string.interstitial_full_screen);
            // Falls back to the single default interstitial id when no list was stored; an empty
            // stored string skips the interstitial.
            String adUnitIdsStr = preferences.getString(General.PREF_INTERSTITIAL_ADS_UNIT_ID_ARRAY, defaultAdUnit);
            if (adUnitIdsStr != null && !adUnitIdsStr.equals("")) {
                interstitialAdUnitIds = Arrays.asList(adUnitIdsStr.split("\\s*,\\s*"));
                loadInterstitialAd();
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    public final void loadInterstitialAd() {
        // With ids [a, b] and currentIndex 0 this loads a; at currentIndex 2 it returns without
        // loading.
        if (interstitialAdUnitIds == null || interstitialAdUnitIds.isEmpty() || currentIndex >= interstitialAdUnitIds.size()) {
            return;
        }
        String adUnitId = interstitialAdUnitIds.get(currentIndex);

        // Even with ids present, the load also needs showAds from the intent, so an intent without
        // isAdsShow gets no interstitial.
        if (!Utils.isOnline(appContext) || !Utils.isEnableToDevice(appContext, preferences) || !showAds) {
            return;
        }
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // When isAppDebugRelease is true, the default resource id replaces the listed id, whatever
        // currentIndex is.
        String fullScreenAdId = Utils.isAppDebugRelease(appContext) ? getString(R.string.interstitial_full_screen) : adUnitId;
        AdManagerInterstitialAd.load(this, fullScreenAdId, adRequest, new PredictionDetailsAdLoadCallback(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Showing the ad replaces finishing here, and the result still comes from the
                // superclass.
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                } else {
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes directly while an interstitial is set.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            finish();
        }
    }
}
