/* Stand-in for the ad service (com.google.android.gms.ads), not rebuilt here: the members the app calls, filling no ad. */
package com.google.android.gms.ads;

public class AdSize {

    /** The banner size. */
    public static final AdSize g = new AdSize();
}
