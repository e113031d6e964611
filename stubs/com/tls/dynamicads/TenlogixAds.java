// Stand-in for the Tenlogix ads SDK, which is not published: each placement call only logs the
// placement's name.
package com.tls.dynamicads;

import android.app.Activity;
import android.util.Log;

public final class TenlogixAds {

    private TenlogixAds() {
    }

    public static void getInterestitial(String pPlacement, Activity pActivity) {
        Log.i("TenlogixAds", "interstitial: " + pPlacement);
    }

    public static void getDialogAd(String pPlacement, Activity pActivity) {
        Log.i("TenlogixAds", "dialog ad: " + pPlacement);
    }

    public static void getOffer(String pPlacement, Activity pActivity) {
        Log.i("TenlogixAds", "offer: " + pPlacement);
    }
}
