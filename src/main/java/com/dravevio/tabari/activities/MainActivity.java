/*
 * Runs the main reading screen: an ayah list under a header that names the surah, its number and
 * the ayah number of the top row. The scroll listener writes the current ayah, surah name and ayah
 * number into static AyahActions fields; the tafsir screens read those fields, and other screens
 * use the same shared list to scroll back. Header and button taps open those screens and then try
 * an interstitial, at most one every two minutes. The back key shows a loaded interstitial or the
 * exit dialog, and a banner sized to the screen width stays hidden until it loads.
 */
package com.dravevio.tabari.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.MainAdapter;
import app.common.AppUtils;
import app.common.AyahActions;
import app.common.DbQuery;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.dravevio.tabariinterpretation.eltabary.R;

import java.util.HashMap;

public class MainActivity extends Activity {

    public TextView ayaView;
    public TextView suraView;
    public TextView suraNumberView;
    /**
     * One interstitial instance serves the navigation buttons and the back key. Its listener is
     * replaced on each use, so what happens when it closes depends on which path set the listener
     * last.
     */
    public InterstitialAd interstitialAd;
    public FrameLayout adContainer;
    public AdView bannerAd;
    /**
     * Top position the header was last built for. No list position equals -1, so the first
     * onScroll call always fills the header.
     */
    public int lastScrollPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // AppUtils gets this activity both as context and as the current activity; the click
        // handlers below start screens from AppUtils.getActivity().
        AppUtils.init(this);
        AppUtils.setActivity(this);
        // Initiate interstitial Ad
        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.id_interstitial));
        // Load the interstitial ad
        loadInterstitialAd();

        // Get adContainer
        adContainer = findViewById(R.id.ad_view_container);
        // The banner is built in code and added to the container so that its adaptive size can be
        // computed from the display width before the first load.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(this.getString(R.string.id_banner));
        adContainer.addView(bannerAd);
        // The banner starts hidden. The listener below shows it only from onAdLoaded() and hides it
        // again from onAdOpened() and onAdFailedToLoad(errorCode).
        bannerAd.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        // The size is set before loadAd() so that the request is made for the adaptive width.
        AdSize adSize = computeAdSize();
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                bannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                bannerAd.setVisibility(View.GONE);
            }
        });

        // Menu layout
        AyahActions.headerLayout = findViewById(R.id.menu_linearLayout);
        // Initiate views
        suraView = findViewById(R.id.main_textView_sura);
        suraNumberView = findViewById(R.id.sura_number);
        ayaView = findViewById(R.id.main_textView_aya);

        // Tafsir Sura buttons
        suraNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppUtils.getActivity(), TafsirSuarActivity.class));
                // showInterstitialAd shows an ad only when one is ready and two minutes have
                // passed since the last one; otherwise it only requests a new ad.
                showInterstitialAd();
            }
        });

        ayaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppUtils.getActivity(), TafsirAyatActivity.class));
                showInterstitialAd();
            }
        });


        // Search button
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppUtils.getActivity(), SearchActivity.class));
                showInterstitialAd();
            }
        });

        // About button
        findViewById(R.id.about_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppUtils.getActivity(), AboutAppActivity.class));
                showInterstitialAd();
            }
        });

        // Aya list
        AyahActions.ayaList = findViewById(R.id.main_listView);
        // The list is kept in AyahActions so other screens can scroll it. Each shown caller passes
        // an ayah id minus one as the position, which matches the id = position + 1 rule used in
        // onScroll.
        AyahActions.ayaList.setAdapter(new MainAdapter());
        // Scroll to last visible ayah
        AyahActions.ayaList.setSelection(AyahActions.getCurrentAya() - 1);

        // Set the scroll listener of list
        AyahActions.ayaList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Called repeatedly while the list moves. Comparing with lastScrollPosition limits the
            // query and header update to changes of the top row: when position 10 becomes the top
            // item, current ayah 11 is saved and ayat row id 11 fills the header.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if(firstVisibleItem != lastScrollPosition){

                    // Save current aya id
                    AyahActions.setCurrentAya(firstVisibleItem + 1);

                    // Row id is firstVisibleItem + 1. Columns sn, s and an fill the header views,
                    // the loaded surah, surahName and ayaNumber, which the tafsir screens read
                    // later.
                    HashMap<String, String> row = DbQuery.getRow("select sn, s, an from ayat where id=" + (firstVisibleItem + 1));

                    // setup views
                    suraView.setText("" + row.get("s"));
                    suraNumberView.setText("" + row.get("sn"));
                    ayaView.setText("" + row.get("an"));
                    // Load surah number
                    AyahActions.loadSurah(AppUtils.toInt(row.get("sn")));
                    // Save current surah name
                    AyahActions.surahName =  row.get("s");
                    // Save current aya number
                    AyahActions.ayaNumber = AppUtils.toInt(row.get("an"));

                    // Update scroll position
                    lastScrollPosition = firstVisibleItem;
                }
            }
        });


        // The bookmarks screen opens only when countFrom reports at least one row; with none, a
        // toast is shown and no interstitial is tried.
        findViewById(R.id.bookmark_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * Check if bookmarks list empty or not.
                 */

                if(DbQuery.countFrom("bookmarks", "count(*)") > 0){
                    // Go bookmarks activity
                    startActivity(new Intent(AppUtils.getActivity(), BookmarksActivity.class));
                    showInterstitialAd();
                }
                else{
                    // Show toast message
                    AppUtils.showLongToast("المفضلة فارغة");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return !super.onCreateOptionsMenu(menu);
    }

    /**
     * A new dialog is built on each call and made non-cancelable, so back presses and outside taps
     * are ignored and only its three buttons close it.
     */
    private void showExitDialog(){

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.dialog_exit_app);
        // The transparent window background leaves only the dialog layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Rate now button
        dialog.findViewById(R.id.btn_ratenow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a market: URI from this app's package name and opens it with ACTION_VIEW;
                // the dialog is dismissed first so it is gone when the user returns.
                Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                dialog.dismiss();
                startActivity(rate);
            }
        });
        // Exit button
        dialog.findViewById(R.id.btn_exit_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish() keeps the dialog's window from outliving the
                // activity.
                dialog.dismiss();
                MainActivity.this.finish();
            }
        });
        // no button
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling that would finish the
        // activity does not run; leaving goes through the exit dialog's exit button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // A ready interstitial is shown, and the dialog waits for it to close. With no ad
            // ready, the dialog opens at once and a new ad is requested for next time. The
            // listener set below replaces the reload listener that showInterstitialAd sets.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                showExitDialog();
                // Load next interstitial ad
                loadInterstitialAd();
            }
            // The listener is set after show() may already have been called; its onAdClosed() opens
            // the exit dialog.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    showExitDialog();
                }
            });

            return true;
        }
        // Other keys keep their default behaviour.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }



    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Show interstitial ad if it successfully loaded.
     */
    public void showInterstitialAd() {
        // Check if interstitial ad loaded successfully
        if(interstitialAd != null && interstitialAd.isLoaded() && (System.currentTimeMillis() - AppUtils.getDefaultLongPref(this, "time")) >= (2*60000)){
            // The time of this show is stored, so the check above lets at most one interstitial
            // through per 120000 ms (2 × 60000). After a show at time t, any call before t +
            // 120000 goes to the reload branch.
            AppUtils.putDefaultLongPref(this, "time", System.currentTimeMillis());
            // Show interstitial ad
            interstitialAd.show();
        }
        else{
            // Reload interstitial ad
            loadInterstitialAd();
        }
        // After every call the listener's onAdClosed() requests the next ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
    }

    private void loadInterstitialAd() {
        // Called from several handlers. Returning early while a request is running or an ad is
        // waiting keeps a ready ad from being replaced and avoids overlapping loads.
        if(interstitialAd.isLoading() || interstitialAd.isLoaded()) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Anchored adaptive banners take a width in density-independent pixels, so the pixel width is
     * divided by the density: 1080 px at density 3.0 gives 360 dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MainActivity.this, (int) (widthPixels / density));
    }
}
