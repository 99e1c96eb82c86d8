// Stand-in for the ad service's AdRequest (Google Mobile Ads SDK), which is not rebuilt here: an
// empty request, made by its Builder, that the AdView stand-in takes.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
