// Stand-in for the mobile ads SDK's AdSize (no ad service here). Sizes are in dp; -1 is the full width.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Height fixed here; the SDK's smart banner adapts it.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
