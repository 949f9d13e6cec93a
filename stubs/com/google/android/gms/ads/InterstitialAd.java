/* Stand-in for the ad service (com.google.android.gms.ads), not rebuilt here: the members the app calls, filling no ad. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /** Whether an ad has loaded: never, here. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad: there is none, so nothing shows. */
    public void b() {
    }
}
