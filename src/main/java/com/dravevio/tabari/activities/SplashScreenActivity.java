package com.dravevio.tabari.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import app.common.ViewAnimations;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.dravevio.tabariinterpretation.eltabary.R;

import java.util.ArrayList;

/**
 * Splash screen. The progress view fades after 3000 ms, then 200 ms later the screen leaves either
 * by showing the interstitial or by starting MainActivity.
 */
public class SplashScreenActivity extends AppCompatActivity {
    public static final int splashDelay = 3000;
    public InterstitialAd interstitialAd;
    public ArrayList<String> pendingNames;
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Initiate Mobile Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Initiate interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.id_interstitial));

        // Load interstitial ad
        loadInterstitialAd();

        // Starting MainActivity from the listener's onAdClosed() is the route used when the timed
        // step below shows the interstitial instead of starting it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The next step to perform.
                loadInterstitialAd();
                startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
            }
        });

        scheduleNavigation();
    }

    private void scheduleNavigation() {
        final LinearLayout lyt_progress = findViewById(R.id.lyt_progress);
        lyt_progress.setVisibility(View.VISIBLE);
        lyt_progress.setAlpha(1.0f);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimations.fadeOut(lyt_progress);
            }
        }, splashDelay);
        // Runs 200 ms after the fade starts, so the fade is already under way before navigation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(intent);
                }
                // Finished in both branches, so the splash never stays on the back stack.
                finish();
            }
        }, splashDelay + 200);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends cancels the timed steps, so MainActivity does not open.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void loadInterstitialAd() {
        // Skips a new request while an ad is loading or already loaded.
        if(interstitialAd.isLoading() || interstitialAd.isLoaded()) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
}
