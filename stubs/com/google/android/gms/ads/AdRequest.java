// Stand-in for the Google Mobile Ads (AdMob) SDK, which is an ad service and is not rebuilt here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
