/* Stand-in for the ad service (com.google.android.gms.ads), not rebuilt here: the members the app calls, filling no ad. */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an ad has loaded; never called by this stand-in. */
    public void a() {
    }

    /** Called when an ad has closed; never called by this stand-in. */
    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
