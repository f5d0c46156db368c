/*
 * Shows a list of match predictions read live from a Firebase Realtime Database node, along with
 * an optional horizontal "more apps" strip, a bottom banner, interstitial ads and a consent
 * prompt. onCreate builds the views from shared preferences and starts banner and interstitial
 * loading on devices where ads are enabled. It then calls loadPredictions, whose child listener
 * appends one PredictionBean per database child and notifies PredictionsAdapter. Item taps and the
 * time-table menu item record clickAction and clickedPosition, then either show the loaded
 * interstitial or call openAction directly. onRestart restarts interstitial loading from the first
 * unit id, and onDestroy detaches the database listener.
 */
package com.renvato.playing11.prediction.d11;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.ConsentUpdateListener;
import app.callbacks.FeedbackRefreshListener;
import app.callbacks.PredictionsAdLoadCallback;
import app.callbacks.RefreshingRunnable;
import app.callbacks.SharedListeners;

import com.renvato.playing11.prediction.d11.adapter.MoreAppsAdapter;
import com.renvato.playing11.prediction.d11.adapter.PredictionsAdapter;
import com.renvato.playing11.prediction.d11.bean.MoreAppsBean;
import com.renvato.playing11.prediction.d11.bean.PredictionBean;
import com.renvato.playing11.prediction.d11.bean.PredictionClickListener;
import com.renvato.playing11.prediction.d11.utils.AppIntents;
import com.renvato.playing11.prediction.d11.utils.EqualSpacingItemDecoration;
import com.renvato.playing11.prediction.d11.utils.General;
import com.renvato.playing11.prediction.d11.utils.Utils;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.morsebyte.shailesh.twostagerating.TwoStageRate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PredictionsActivity extends BaseActivity implements PredictionClickListener,View.OnClickListener{
    /**
     * No method of this class assigns it; while it is null, taps open their target at once instead
     * of showing an ad.
     */
    public AdManagerInterstitialAd interstitialAd;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Passed to PredictionsAdapter in onCreate; it stays final and is only cleared and appended in
     * place, with each change reported to the adapter.
     */
    public final List<PredictionBean> predictions = new ArrayList<>();

    /**
     * Which target the last tap asked for and at which list index; both are written before an
     * interstitial may be shown, because openAction is then not called from the tap handler.
     */
    public String clickAction = "";
    public int clickedPosition = 0;
    /**
     * Index into interstitialAdUnitIds of the unit id to request; loadInterstitialAd stops once it
     * reaches the list size, and onRestart resets it to 0.
     */
    public int adIndex = DEFAULT_VALUE;
    public List<String> interstitialAdUnitIds = new ArrayList<>();
    /**
     * JSON text of the more-apps list from preferences; onCreate sets it to "" when that list
     * parses empty, and onChildAdded shows the strip only while it is non-empty.
     */
    public String moreAppsLink = "";
    public CardView trendingNowLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public PredictionsAdapter predictionsAdapter;
    public ChildEventListener predictionsListener;

    public ConsentForm consentForm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predictions_layout);

        // The consent info update is requested only while Utils.isConsentFormShownToUser reports
        // false for these preferences; the publisher id comes from a string resource.
        if (!Utils.isConsentFormShownToUser(preferences)) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            String[] publisherIds = {getString(R.string.publisher_Ids)};
            consentInformation.requestConsentInfoUpdate(
                    publisherIds,
                    new ConsentUpdateListener(this));
        }
        Toolbar toolbar = findViewById(R.id.toolBarPrediction);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new FeedbackRefreshListener(this));

        RecyclerView rvPredictions = findViewById(R.id.rvPredictions);
        rvPredictions.setNestedScrollingEnabled(false);
        rvPredictions.setLayoutManager(new LinearLayoutManager(this));
        predictionsAdapter = new PredictionsAdapter(appContext, preferences, predictions);
        predictionsAdapter.setClickListener(this);
        rvPredictions.setAdapter(predictionsAdapter);

        RecyclerView rvMoreApps = findViewById(R.id.rvMoreApps);
        // Horizontal list for the more-apps strip; it gets an adapter only when the stored JSON
        // parses to a non-empty list.
        rvMoreApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        trendingNowLayout = findViewById(R.id.layoutTrendingNow);
        // Hidden first; loadPredictions hides it too and onChildAdded shows it again, so the strip
        // appears together with the first prediction and stays hidden if the node has no children.
        trendingNowLayout.setVisibility(View.GONE);
        moreAppsLink = preferences.getString(General.PREF_MORE_APPS_LINK_ARRAY, "");
        if (moreAppsLink == null || moreAppsLink.equals("")) {
            trendingNowLayout.setVisibility(View.GONE);
        } else {
            if (rvMoreApps.getItemDecorationCount() == 0){
                rvMoreApps.addItemDecoration(new EqualSpacingItemDecoration(20, 0));
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<MoreAppsBean>>() {}.getType();
            // The TypeToken keeps the element type MoreAppsBean, which a plain List.class would
            // lose, so Gson builds real MoreAppsBean objects.
            List<MoreAppsBean> moreAppsList = gson.fromJson(moreAppsLink, type);
            if (moreAppsList == null || moreAppsList.isEmpty()) {
                trendingNowLayout.setVisibility(View.GONE);
                // Nothing to show, so onChildAdded must not bring the section back.
                moreAppsLink = "";
            } else {
                trendingNowLayout.setVisibility(View.VISIBLE);
                MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(this, moreAppsList);
                rvMoreApps.setAdapter(moreAppsAdapter);
            }
        }
        AppCompatButton btnAddPrediction = findViewById(R.id.btnAddPrediction);
        // The add-prediction button starts hidden and is shown only when Utils.isEnableToDevice is
        // false, the same test that gates all ads below.
        btnAddPrediction.setVisibility(View.GONE);
        btnAddPrediction.setOnClickListener(this);

        FrameLayout adContainerView = findViewById(R.id.frameAdView);
        adContainerView.setVisibility(View.GONE);
        // Ads load only when the device is enabled and online; an enabled device that is offline
        // gets neither ads nor the add button.
        if (Utils.isEnableToDevice(appContext,preferences)){
            if (Utils.isOnline(appContext)) {
                adContainerView.setVisibility(View.VISIBLE);
                AdView adView = new AdView(appContext);
                adView.setAdUnitId(getString(R.string.banner_bottom_ads_id));
                adContainerView.addView(adView);
                adView.setAdSize(AdSize.BANNER);
                adView.loadAd(new AdRequest.Builder().build());

                String interstitialFullScreen = getString(R.string.interstitial_full_screen);
                // Falls back to the bundled interstitial unit id when the preference was never
                // written.
                String fullScreenAds = preferences.getString(General.PREF_INTERSTITIAL_ADS_UNIT_ID_ARRAY, interstitialFullScreen);
                if (fullScreenAds != null && !fullScreenAds.equals("")) {
                    // The stored unit ids are a comma-separated list
                    interstitialAdUnitIds = Arrays.asList(fullScreenAds.split("\\s*,\\s*"));
                    loadInterstitialAd();
                }
            }
        }
        else{
            btnAddPrediction.setVisibility(View.VISIBLE);
        }
        loadPredictions();

        // The rating prompt is configured with 2 install days and 3 launch times, and
        // showIfMeetsConditions decides whether to show it now; feedback goes to a
        // FeedbackRefreshListener for this activity.
        TwoStageRate twoStageRate = TwoStageRate.with(this);
        twoStageRate.setInstallDays(2).setLaunchTimes(3);
        twoStageRate.resetOnDismiss(true);
        twoStageRate.setFeedbackReceivedListener(new FeedbackRefreshListener(this));
        twoStageRate.showIfMeetsConditions();
    }

    public final void loadInterstitialAd() {
        // Returns without loading when there are no unit ids or adIndex has run past them: with 3
        // ids, indexes 0 to 2 can be requested and 3 stops.
        if (interstitialAdUnitIds == null || interstitialAdUnitIds.isEmpty() || adIndex >= interstitialAdUnitIds.size()) {
            return;
        }
        String interstitialAdsUnitId = interstitialAdUnitIds.get(adIndex);
        // Checked again here because onRestart calls this method without the tests made in
        // onCreate.
        if (Utils.isEnableToDevice(appContext, preferences)){
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            AdManagerInterstitialAd.load(
                    this,
                    Utils.isAppDebugRelease(appContext) ? getString(R.string.interstitial_full_screen) : interstitialAdsUnitId,
                    adRequest,
                    new PredictionsAdLoadCallback(this)

            );
        }
    }

    public final void loadPredictions(){
        // Posts RefreshingRunnable with 1 only when the layout is not already refreshing;
        // stopRefreshing posts it with 0 only while refreshing.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.post(new RefreshingRunnable(this,1));
        }
        // The removal is reported with the size taken before clear; after clear the count would be
        // 0 and the adapter would not learn about the old rows.
        predictionsAdapter.notifyItemRangeRemoved(0,predictions.size());
        predictions.clear();
        if (trendingNowLayout.getVisibility() == View.VISIBLE){
            trendingNowLayout.setVisibility(View.GONE);
        }
        // Firebase calls onChildAdded once for every existing child and again for each child added
        // later, so predictions fills one entry at a time. The previous load's listener is removed
        // first, and onDestroy removes the last one.
        DatabaseReference predictionsReference = FirebaseDatabase.getInstance().getReference().child(appContext.getString(R.string.str_login_users));
        if (predictionsListener != null) {
            predictionsReference.removeEventListener(predictionsListener);
        }
        predictionsListener = predictionsReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // Every added child calls this, but stopRefreshing posts nothing once the layout
                // has stopped refreshing.
                stopRefreshing();
                if (moreAppsLink != null && !moreAppsLink.equals("")){
                    if (trendingNowLayout.getVisibility() == View.GONE){
                        trendingNowLayout.setVisibility(View.VISIBLE);
                    }
                }
                String memberId = dataSnapshot.getKey();
                PredictionBean predictionBean = new PredictionBean();
                predictionBean.mMemberId = memberId;
                // Each field is read from a child named by a string resource;
                // getValue(String.class) gives null when that child is absent, so any bean field
                // may be null.
                predictionBean.mDateAndTime = dataSnapshot.child(getString(R.string.str_param_match_date_and_time_text)).getValue(String.class);
                predictionBean.mTitle = dataSnapshot.child(getString(R.string.str_param_match_title_text)).getValue(String.class);
                predictionBean.mVenue = dataSnapshot.child(getString(R.string.str_param_match_venue_text)).getValue(String.class);
                predictionBean.mTeam1Name = dataSnapshot.child(getString(R.string.str_param_team_one_name_text)).getValue(String.class);
                predictionBean.mTeam1IconURL = dataSnapshot.child(getString(R.string.str_param_team_one_icon_url_text)).getValue(String.class);
                predictionBean.mTeam1Player = dataSnapshot.child(getString(R.string.str_param_team_one_player_text)).getValue(String.class);
                predictionBean.mTeam1KeyPlayer = dataSnapshot.child(getString(R.string.str_param_team_one_key_player_text)).getValue(String.class);
                predictionBean.mTeam2Name = dataSnapshot.child(getString(R.string.str_param_team_two_name_text)).getValue(String.class);
                predictionBean.mTeam2IconURL = dataSnapshot.child(getString(R.string.str_param_team_two_icon_url_text)).getValue(String.class);
                predictionBean.mTeam2Player = dataSnapshot.child(getString(R.string.str_param_team_two_player_text)).getValue(String.class);
                predictionBean.mTeam2KeyPlayer = dataSnapshot.child(getString(R.string.str_param_team_two_key_player_text)).getValue(String.class);
                predictionBean.mMatchNews = dataSnapshot.child(getString(R.string.str_param_match_news_text)).getValue(String.class);
                predictionBean.mPitchReport = dataSnapshot.child(getString(R.string.str_param_pitch_reports_text)).getValue(String.class);
                predictionBean.mCaptainChoices = dataSnapshot.child(getString(R.string.str_param_captain_choices_text)).getValue(String.class);
                predictionBean.mTeamOnePreImage = dataSnapshot.child(getString(R.string.str_param_team_one_pre_img_text)).getValue(String.class);
                predictionBean.mTeamTwoPreImage = dataSnapshot.child(getString(R.string.str_param_team_two_pre_img_text)).getValue(String.class);
                predictionBean.mLatestNews = dataSnapshot.child(getString(R.string.str_param_latest_news_text)).getValue(String.class);
                predictions.add(predictionBean);
                // New rows go at the end: with two predictions present, the third is reported as
                // inserted at position 2.
                predictionsAdapter.notifyItemInserted(predictions.size() - 1);
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                // Changed and removed children only stop the indicator; the list keeps what
                // onChildAdded put in it until the next loadPredictions.
                stopRefreshing();
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                stopRefreshing();
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                stopRefreshing();
                Toast.makeText(appContext, "Failed to load predictions", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void stopRefreshing(){
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.post(new RefreshingRunnable(this,0));
        }
    }

    @Override
    public void onPredictionClick(View view, int position) {
        clickAction = "Prediction";
        clickedPosition = position;

        // When an interstitial is loaded, it is shown instead of the details; openAction runs here
        // only when none is loaded.
        if (interstitialAd != null) {
            interstitialAd.show(PredictionsActivity.this);
        } else {
            openAction("Prediction", position,true);
        }
    }

    public final void openAction(String name,int position,boolean isBackPress){
        switch (name){
            case "Prediction":
                // position must be a valid index into predictions; names other than these two
                // cases do nothing.
                AppIntents.intentPredictionDetails(appContext,predictions.get(position),isBackPress);
                break;
                case "ICCT20WorldCupTimeTable":
                    AppIntents.intentICCTWorldCupTimeTable(appContext,isBackPress);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The time-table item is hidden each time the menu is prepared, and the overflow item is
        // kept enabled; its taps open the popup built in showMenuItems.
        menu.findItem(R.id.itemICCTWCTT).setVisible(false);
        menu.findItem(R.id.menu_more_item).setEnabled(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_more_item) {
            showMenuItems(menuItem);
            return true;
        }
        else if (menuItem.getItemId() == R.id.itemICCTWCTT){
            clickAction = "ICCT20WorldCupTimeTable";
            clickedPosition = DEFAULT_VALUE;
            if (interstitialAd != null) {
                interstitialAd.show(PredictionsActivity.this);
            } else {
                openAction("ICCT20WorldCupTimeTable",DEFAULT_VALUE,true);
            }
            return true;
        }
        else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Builds a popup with item ids 2, 3, 4 and 7, which
     * SharedListeners.overflowMenuItemClickListener receives on a tap. MenuPopupHelper with
     * setForceShowIcon is used because a PopupMenu on its own does not draw item icons. The popup
     * is anchored to the overflow item's view found by its id.
     */
    private void showMenuItems(MenuItem menuItem){
        final View anchorView = findViewById(R.id.menu_more_item);
        PopupMenu popupMenu = new PopupMenu(appContext, anchorView);
        popupMenu.getMenu().add(0, 2, 0, "Feedback").setIcon(R.mipmap.ic_feedback_icon);
        popupMenu.getMenu().add(0, 3, 0, "Share").setIcon(R.mipmap.ic_share_icon);
        popupMenu.getMenu().add(0, 4, 0, "Rate").setIcon(R.mipmap.ic_review_icon);
        popupMenu.getMenu().add(0, 7, 0, "More Apps").setIcon(R.mipmap.ic_more_apps_icon);
        popupMenu.setOnMenuItemClickListener(SharedListeners.overflowMenuItemClickListener);
        MenuPopupHelper menuHelper = new MenuPopupHelper(appContext, (MenuBuilder) popupMenu.getMenu(), anchorView);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    @Override
    public void onDestroy() {
        // Detaches the listener added by the last loadPredictions, so no more children are
        // appended once the activity is gone.
        FirebaseDatabase.getInstance().getReference().child(appContext.getString(R.string.str_login_users)).removeEventListener(predictionsListener);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each return to the activity starts interstitial loading again from the first unit id.
        adIndex = 0;
        loadInterstitialAd();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAddPrediction){
            // With no predictions loaded, a toast is shown, and the add/edit screen is still
            // opened with "1000" as key; otherwise, the first loaded prediction's key is passed.
            String matchKey = "1000";
            if (!predictions.isEmpty()){
                matchKey = predictions.get(0).mMemberId;
            }
            else{
                Toast.makeText(this, "Match not Found", Toast.LENGTH_SHORT).show();
            }
            AppIntents.intentAddEditPredictions(appContext,false,"",matchKey);
        }
    }

    /**
     * Shows the consent form as soon as it has loaded, provided consentForm has been set; on
     * close, Utils.updateConsentFormStatus gets true for these preferences. The opened and error
     * callbacks only run the defaults.
     */
    public final ConsentFormListener consentFormListener = new ConsentFormListener() {
        @Override
        public void onConsentFormLoaded() {
            super.onConsentFormLoaded();
            if (consentForm != null) {
                consentForm.show();
            }
        }

        @Override
        public void onConsentFormOpened() {
            super.onConsentFormOpened();
        }

        @Override
        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
            super.onConsentFormClosed(consentStatus, userPrefersAdFree);
            Utils.updateConsentFormStatus(preferences, true);
        }

        @Override
        public void onConsentFormError(String errorDescription) {
            super.onConsentFormError(errorDescription);
        }
    };
}
