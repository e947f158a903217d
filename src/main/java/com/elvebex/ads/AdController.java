/*
 * Contract for ad back ends: load ads ahead of time, then show an interstitial or place a banner
 * into a given view.
 */
package com.elvebex.ads;

import android.app.Activity;
import android.view.View;

public interface AdController {
    public AdController nullController = null;
    public Activity nullActivity = null;
    public View nullView = null;
    public void showInterstitial(Activity activity);
    public void showBanner(Activity activity, View view);
    public void load();
}
