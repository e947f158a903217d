// Stand-in for the mobile ads SDK's NativeExpressAdView (no ad service here): an empty view whose load
// reports a loaded ad with no video in it, or a failure when offline.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {
    private final VideoController videoController = new VideoController();
    private AdListener listener;
    VideoOptions videoOptions;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setVideoOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdListener.report(getContext(), () -> listener);
    }

    /** Releases the ad: no load reports to its listener after this. */
    public void destroy() {
        listener = null;
    }
}
