/*
 * Home screen with a three-label navigation row and ads. onCreate wires the labels to welcome,
 * News and StartActivity itself. It then adds a code-built banner into the adView layout and loads
 * an interstitial with the same request, using the unit IDs from AdConfig. Its ad setup matches
 * News exactly, but it has no network check.
 */
package com.selvevik.cryptocurrency.jiocoin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class StartActivity extends Activity {
    TextView welcomeView, newsView, homeView;
    Context context;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        this.welcomeView = findViewById(R.id.welcome);
        this.newsView = findViewById(R.id.news);
        this.homeView = findViewById(R.id.home);
        this.context = this;
        this.welcomeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StartActivity.this.startActivity(new Intent(StartActivity.this, welcome.class));
            }
        });
        this.newsView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StartActivity.this.startActivity(new Intent(StartActivity.this, News.class));
            }
        });
        this.homeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The home label starts this same activity class again.
                StartActivity.this.startActivity(new Intent(StartActivity.this, StartActivity.class));
            }
        });
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        RelativeLayout layout = findViewById(R.id.adView);
        layout.addView(adView);
        // One AdRequest is shared by the banner load and the interstitial load.
        AdRequest ad = new AdRequest.Builder().build();
        adView.loadAd(ad);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        this.interstitialAd.loadAd(ad);
        Log.e("ccccccccccc", "ccccccccccc");
        // From a(), interstitialAd.b() is called only when interstitialAd.a() returns true; a load
        // failure is only logged, so nothing else happens on this screen.
        this.interstitialAd.setAdListener(new AdListener() {
            public void a() {
                Log.e("aaaaaaaaaaaa", "aaaaaaaaaa");
                if (StartActivity.this.interstitialAd.a()) {
                    StartActivity.this.interstitialAd.b();
                }
            }

            public void onAdFailedToLoad(int errorNumber) {
                Log.e("bbbbbbbbb", "bbbbbbbbbbbbb");
            }
        });
        this.context = this;
    }
}
