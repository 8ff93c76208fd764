/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: it shows no ad, loads
 * none and never reports one as loaded. Only the members this app calls are here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
