// Stand-in for the mobile ads SDK's banner view (no ad service here): an empty view.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }

    /** No listener is set on a banner, so there is nobody to report to. */
    public void loadAd(AdRequest request) {
    }
}
