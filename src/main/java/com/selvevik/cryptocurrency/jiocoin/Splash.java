/*
 * Holds the splash screen until it moves on to StartActivity. With a network it starts a 10-second
 * Timer. If the ad listener's a() runs first, that callback cancels the timer and calls
 * interstitialAd.b(), and the listener's own b() later starts StartActivity. If the timer fires
 * first, it sets timedOut and moves on from the UI thread. Without a network a 3-second Handler
 * delay moves on instead. onDestroy cancels both pending paths.
 */
package com.selvevik.cryptocurrency.jiocoin;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class Splash extends AppCompatActivity {

    InterstitialAd interstitialAd;
    /**
     * Written on the Timer thread and read by the listener on the main thread, hence volatile;
     * once it is true, the listener's a() no longer touches the timer.
     */
    private volatile boolean timedOut;
    /**
     * Stays null when there is no network; onDestroy checks for that.
     */
    private Timer timer;
    private final Handler handler = new Handler();
    private Context context;
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void loadInterstitialAd() {
        AdRequest ad = new AdRequest.Builder().b("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(ad);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);


        context = this;
        interstitialAd = new InterstitialAd(this);
        // Any exception while setting up or loading the ad is swallowed, so the timer or handler
        // below still moves the user on.
        try {
            interstitialAd.setAdUnitId(context.getString(R.string.admob_inter));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void a() {
                    super.a();
                    // Skips cancelling the timer and calling b() once the timer has already sent
                    // the user on.
                    if (!timedOut) {
                        timer.cancel();
                        interstitialAd.b();
                    }
                }

                @Override
                public void b() {
                    // When b() is called on this listener, it starts StartActivity and finishes
                    // the splash, without relying on the cancelled timer.
                    Intent intent = new Intent(context, StartActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            loadInterstitialAd();
        }catch (Exception e){
        }
        if (isNetworkAvailable()){
            // Go on to StartActivity if the interstitial has not shown up within 10 seconds
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Set before posting to the UI thread, so an a() callback arriving later sees
                    // the timeout and does nothing.
                    timedOut = true;
                    Splash.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, StartActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }, 10000);
        }else {
            // No timer exists on this path; a fixed 3000 ms delay on the main-thread Handler moves
            // the user on instead.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(context, StartActivity.class);
                    startActivity(intent);
                    finish();

                }
            }, 3000);
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and removing all Handler callbacks keeps a pending navigation from
        // starting StartActivity after the splash is gone.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
