package com.dravevio.tabari.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import app.common.ViewAnimations;

import androidx.appcompat.app.AppCompatActivity;

import c.a.b.a.b.b_2;
import c.a.b.a.b.c0.c_2;
import c.a.b.a.b.j;
import c.a.b.a.b.n;

import com.dravevio.tabariinterpretation.eltabary.R;

import java.util.ArrayList;

/**
 * Splash screen. The progress view fades after 3000 ms, then 200 ms later the screen leaves either
 * by h() or by starting MainActivity.
 */
public class SplashScreenActivity extends AppCompatActivity {
    public static final int splashDelay = 3000;
    public j interstitialAd;
    public ArrayList<String> pendingNames;
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Initiate Mobile Ads
        n.a(this, new c_2() {
            @Override
            public void a(c.a.b.a.b.c0.b_2 initializationStatus) {
            }
        });

        // Initiate interstitial ad
        interstitialAd = new j(this);
        interstitialAd.a(getString(R.string.id_interstitial));

        // Load interstitial ad
        loadInterstitialAd();

        // Starting MainActivity from the listener's a() is the route used when the timed step
        // below calls h() instead of starting it.
        interstitialAd.a(new b_2() {
            @Override
            public void a() {
                // The next step to perform.
                reloadInterstitial(SplashScreenActivity.this);
                startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
            }
        });

        scheduleNavigation();
    }

    private void scheduleNavigation() {
        final LinearLayout lyt_progress = (LinearLayout) findViewById(R.id.lyt_progress);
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
                if (interstitialAd != null && interstitialAd.f()) {
                    interstitialAd.h();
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

    public static void reloadInterstitial(SplashScreenActivity fromActivity) {
        fromActivity.loadInterstitialAd();
    }

    public static j getInterstitialAd(SplashScreenActivity splashScreenActivity) {
        return splashScreenActivity.interstitialAd;
    }

    private void loadInterstitialAd() {
        // Skips a new request when g() or f() is already true.
        if(interstitialAd.g() || interstitialAd.f()) return;

        c.a.b.a.b.d_2 adRequest = new c.a.b.a.b.d_2.a_2().a();
        interstitialAd.a(adRequest);
    }
}
