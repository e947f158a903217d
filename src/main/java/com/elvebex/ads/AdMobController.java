/*
 * Shows AdMob interstitials and banners. The constructor starts an interstitial load and attaches
 * a listener that records a finished load and requests a new one after a close or a failure.
 * showInterstitial shows the ad only when it has loaded and AdStateTracker reports a shown flag.
 * The static flags adLoading and interstitialLoaded are shared by all instances and keep at most
 * one interstitial load in flight. Every request comes from buildRequest, which adds a hashed test
 * device id only in test mode.
 */
package com.elvebex.ads;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdMobController extends BaseAdController {
    private InterstitialAd interstitial;

    /**
     * Static, so every instance sees the same value; onAdLoaded sets it, and it is cleared when a
     * load starts or the ad is shown.
     */
    private static boolean interstitialLoaded = false;
    /**
     * Stays true after a successful load as well, so no new load starts until the ad is shown or a
     * load fails.
     */
    static boolean adLoading = false;
    private boolean testMode = false;
    static String testDeviceId = "";

    public AdMobController(Activity activity){
        this.activity = activity;
        interstitial = new InterstitialAd(activity.getApplicationContext());
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        loadInterstitial();
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A closed or failed interstitial requests another at once; adLoading must be
                // cleared first (by showIfReady, or on failure), or loadInterstitial does nothing.
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adLoading = false;
                loadInterstitial();
            }

            @Override
            public void onAdLoaded() {
                interstitialLoaded = true;
            }
        });
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform charset, always 32
     * characters; if MD5 is unavailable the result stays empty.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        String result = "";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF stops sign extension: byte -1 would give ffffffff, masked it
                // gives ff; a byte 0x0A gives a, which the loop pads to 0a.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            result = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return result;
    }

    private void showIfReady(){
        if (!interstitialLoaded) loadInterstitial();
        // Shows only when some AdStateTracker flag is true and a loaded ad is waiting; clearing
        // both flags lets the next load, from onAdClosed, go ahead.
        if (true == AdStateTracker.hasShown() && interstitialLoaded) {
            interstitial.show();
            adLoading = false;
            interstitialLoaded = false;
        }
    }

    private void loadInterstitial() {
        // Skips the request while a load is pending or a loaded ad is still unshown.
        if (!adLoading) {
            interstitial.loadAd(buildRequest());
            interstitialLoaded = false;
            adLoading = true;
        }
    }


    public AdRequest buildRequest(){
        AdRequest request = null;
        if (testMode) {
            // Computed once per process and kept in the static field; the uppercased MD5 of
            // ANDROID_ID is what addTestDevice receives.
            if (testDeviceId == ""){
                String androidId = Settings.Secure.getString(activity.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                testDeviceId = md5(androidId).toUpperCase();
            }
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(testDeviceId);
            request = builder.build();
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            request = builder.build();
        }
        return request;
    }

    /**
     * Returns a view with only its unit id set; it is neither sized, attached nor loaded here.
     */
    public NativeExpressAdView createNativeAd(Context context){
        NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID");
        return adView;
    }

    @Override
    public void showInterstitial(Activity activity) {
        showIfReady();
    }

    @Override
    public void showBanner(Activity activity, View view) {

        this.activity = activity;
        this.view = view;

           AdView adView = new AdView(activity);
         adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");


        // The view must be a LinearLayout or the cast throws; clearing it first makes repeated
        // calls replace the banner instead of stacking them.
        LinearLayout layout = (LinearLayout) view;
        layout.removeAllViews();
        layout.addView(adView);

        adView.loadAd(buildRequest());
    }

    @Override
    public void load() {
        loadInterstitial();
    }
}
