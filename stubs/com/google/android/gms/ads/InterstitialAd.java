// Stand-in for the mobile ads SDK's InterstitialAd (no ad service here): a load reports a loaded ad, or
// a failure when offline.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdListener.report(context, () -> listener);
    }

    /**
     * Only logs; the SDK displays the ad.
     */
    public void show() {
        Log.i("InterstitialAd", "Interstitial " + adUnitId + " shown");
    }
}
