// Stand-in for the mobile ads SDK's base of its ad views (no ad service here): an empty view as tall
// as its ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

class BaseAdView extends View {
    AdSize adSize;
    String adUnitId;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), adSize == null ? 0 : (int) (adSize.height * density));
    }
}
