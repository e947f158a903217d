// Stand-in for the mobile ads SDK's AdListener (no ad service here).
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public abstract class AdListener {

    /**
     * Tells the listener set when the report runs that the ad loaded, or that it failed with a
     * network error (2) when the device has no connection then: on the main thread, once the load
     * call has returned, as the network's answer would.
     */
    static void report(final Context context, final Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current == null) return;
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network != null && network.isConnected()) current.onAdLoaded();
            else current.onAdFailedToLoad(2);
        });
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
