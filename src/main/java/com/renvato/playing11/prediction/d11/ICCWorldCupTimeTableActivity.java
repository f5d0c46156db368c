/*
 * Shows a time table list fed from a Firebase Realtime Database child, with an optional bottom
 * banner and an optional interstitial shown on leaving. onCreate builds the list screen, attaches
 * a child listener that is handed this activity, and starts the ad loads. onDestroy detaches that
 * listener from the same path. Leaving by the up button or back goes through interstitialAd: when
 * it is set, the ad is shown instead of finishing here; otherwise the activity finishes.
 */
package com.renvato.playing11.prediction.d11;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ICCAdLoadCallback;
import app.callbacks.ICCTimeTableChildListener;

import com.renvato.playing11.prediction.d11.adapter.ICCWorldCupTTAdapter;
import com.renvato.playing11.prediction.d11.bean.ICCWorldCupTTBean;
import com.renvato.playing11.prediction.d11.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class ICCWorldCupTimeTableActivity extends BaseActivity {

    /**
     * Read only when leaving. It stays null unless something outside these methods sets it, and
     * while it is null, leaving finishes at once.
     */
    public AdManagerInterstitialAd interstitialAd;
    /**
     * False unless the launching intent carries isAdsShow as true; getBoolean also yields false
     * when that key is missing.
     */
    public boolean showAds;
    public ICCWorldCupTTAdapter adapter;
    /**
     * List handed to the adapter. It starts empty and is cleared again before the listener is
     * attached.
     */
    public List<ICCWorldCupTTBean> items = new ArrayList<>();
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Kept so onDestroy can remove the exact listener that was added.
     */
    public ChildEventListener childListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icc_world_cup_time_table_layout);
        if (getIntent().getExtras() != null) {
            showAds = getIntent().getExtras().getBoolean("isAdsShow");
        }

        Toolbar toolbar = findViewById(R.id.tbFeedback);
        toolbar.setTitle("Time Table");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        progressBar = findViewById(R.id.mProgressBar);
        recyclerView = findViewById(R.id.rvICCWorldCupTT);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ICCWorldCupTTAdapter(appContext, preferences, items);
        recyclerView.setAdapter(adapter);

        // Loading state: the progress bar is shown and the list is hidden. onCreate itself never
        // switches them back.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        // Removal is reported while items still holds its old size, so the notification must come
        // before the clear.
        adapter.notifyItemRangeRemoved(0, items.size());
        items.clear();
        // The listener is registered only after the list is emptied, so it starts from an empty
        // list. It receives this activity rather than the adapter, and onDestroy removes it.
        childListener = FirebaseDatabase.getInstance().getReference().child(appContext.getString(R.string.str_icc_w_c_t_t))
                .addChildEventListener(new ICCTimeTableChildListener(this));

        FrameLayout bannerLayout = findViewById(R.id.frameAdView);
        // The banner appears only when the device is enabled and online; in both other cases the
        // frame is hidden.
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
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        // Any one failed check skips the interstitial load, so with no extras (showAds false) no
        // interstitial is requested here.
        if (!Utils.isOnline(appContext) || !Utils.isEnableToDevice(appContext, preferences) || !showAds) {
            return;
        }
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest, new ICCAdLoadCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled, and the call still falls through to the superclass
        // result.
        switch (item.getItemId()) {
            case android.R.id.home:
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
    public void onDestroy() {
        // Must use the same path as the registration in onCreate, or the listener stays attached
        // after the activity is gone.
        FirebaseDatabase.getInstance().getReference().child(appContext.getString(R.string.str_icc_w_c_t_t))
                .removeEventListener(childListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so while an interstitial is set the activity does not finish here.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            finish();
        }
    }
}
