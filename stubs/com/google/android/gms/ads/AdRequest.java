/* Stand-in for the ad service (com.google.android.gms.ads), not rebuilt here: the members the app calls, filling no ad. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Adds a test device id. */
        public Builder b(String deviceId) {
            return this;
        }

        public AdRequest build() {
            // Returns an empty request, so nothing set on the builder is kept in it, unlike the
            // library's builder, which carries the added settings.
            return new AdRequest();
        }
    }
}
