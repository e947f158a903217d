/*
 * Drives the ad manager inside a Robolectric activity and steps the main looper by hand to control
 * when ads load. The tests check four things: a banner is put into its container, an interstitial
 * that failed to load offline is requested again, an interstitial appears only once loaded and
 * while a screen's flag is set, and one load yields one show. Each entry under the InterstitialAd
 * log tag is counted as one show.
 */
package com.elvebex.ads;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    Activity activity;

    /**
     * The controller, the loading flag and the screen flags are static, so they survive from one
     * test to the next. Without this reset, a test would start with an ad already loaded or a load
     * still pending.
     */
    @Before
    public void freshStart() {
        // A fresh controller, as at the app's first start.
        AdManager.controller = null;
        AdMobController.adLoading = false;
        AdStateTracker.flags.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void anInterstitialThatFailedToLoadIsRequestedAgain() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline when the first load is attempted.
        // The online info was saved just before this so it can be restored afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdManager ads = new AdManager(activity);
        // Only one queued task is run, so the failed load happens but the retry it queues stays
        // pending until the network is back.
        shadowOf(Looper.getMainLooper()).runOneTask(); // offline: the load fails, and the controller asks again

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Running the looper until idle runs the queued retry, which now succeeds while online. So
        // a single show afterwards proves the request was repeated.
        shadowOf(Looper.getMainLooper()).idle();
        AdStateTracker.setAdShown("ListPage", true);
        ads.showInterstitial(activity);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void bannerGoesInItsViewAndInterstitialShowsOnlyLoadedWhileAScreenIsShown() {
        AdManager ads = new AdManager(activity);

        LinearLayout banner = new LinearLayout(activity);
        // The banner is expected as the container's first child.
        ads.showBanner(activity, banner);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        AdStateTracker.setAdShown("ListPage", true);
        ads.showInterstitial(activity); // not loaded yet
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());

        shadowOf(Looper.getMainLooper()).idle(); // the ad loads
        // Once the ad has loaded, a cleared flag alone must still prevent a show.
        AdStateTracker.setAdShown("ListPage", false);
        ads.showInterstitial(activity);
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());

        AdStateTracker.setAdShown("FinalActivity", true);
        ads.showInterstitial(activity);
        ads.showInterstitial(activity);
        // Two calls give one entry. The looper is not run between the calls, so no new ad can
        // load, and the ad already shown is not shown again.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
