// Stand-in for the mobile ads SDK's AdListener (no ad service here).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public abstract class AdListener {

    /**
     * Tells the listener set when the report runs that the ad loaded: on the main thread, once the
     * load call has returned, as the network's answer would.
     */
    static void reportLoaded(final Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) current.onAdLoaded();
        });
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
