// Stand-in for the mobile ads SDK's AdListener (no ad service here).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdListener {

    /** Reports on the main thread once the load call has returned, as the network's answer would. */
    static void report(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
