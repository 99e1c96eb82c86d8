// Stand-in for the ad service's MobileAds (Google Mobile Ads SDK), which is not rebuilt here:
// only the member that MainActivity calls, doing nothing, so that the app runs without ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
