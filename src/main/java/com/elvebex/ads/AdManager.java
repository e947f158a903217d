/*
 * Forwards load and show calls to one static controller, which the first AdManager construction
 * creates as an AdMobController. Later instances reuse that controller rather than build a new
 * one, whatever Activity they are given.
 */
package com.elvebex.ads;

import android.app.Activity;
import android.view.View;

public class AdManager {
    static AdController controller = null;
    static AdController activeController = null;

    public AdManager(Activity activity){
        ensureController(activity);
    }

    public void load(){
        activeController.load();
    }

    void ensureController(Activity act){
        if (controller == null) {
            controller = new AdMobController(act);
            activeController = controller;
        }
    }

    public void showBanner(Activity activity, View view){
        activeController.showBanner(activity, view);
    }

    public void showInterstitial(Activity activity){
        activeController.showInterstitial(activity);
    }
}
