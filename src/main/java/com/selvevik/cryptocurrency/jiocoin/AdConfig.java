/*
 * Holds static ad settings; News and StartActivity read the two unit IDs here when they set up
 * their banner and interstitial ads.
 */
package com.selvevik.cryptocurrency.jiocoin;

public class AdConfig {

    public static String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/1111111111";
    public static boolean bannerEnabled = true;
    public static boolean interstitialEnabled = true;

}
