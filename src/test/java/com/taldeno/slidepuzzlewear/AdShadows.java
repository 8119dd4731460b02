/*
 * Replaces three ad SDK entry points for Robolectric so tests can read what the app asked for.
 * MobileAds keeps the last app id in a static field, and the AdView shadow keeps the request
 * passed to loadAd. The interstitial reports isLoaded() only after the test idles the main looper,
 * and reports false again once show() is called, so a test must load, idle, then show.
 */
package com.taldeno.slidepuzzlewear;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test doubles for Google Mobile Ads, with no ad network here: they keep what the app hands the
 * SDK, and an interstitial load completes on the main looper.
 */
public class AdShadows {

    @Implements(com.google.android.gms.ads.MobileAds.class)
    public static class MobileAds {
        /**
         * Static, so it persists from test to test; tests that check it reset it to null first.
         */
        public static String appId;

        @Implementation
        protected static void initialize(Context context, String appId) {
            MobileAds.appId = appId;
        }
    }

    /** AdView's own loadAd is final and hands on to its package-private base class. */
    @Implements(className = "com.google.android.gms.ads.BaseAdView")
    public static class AdView extends ShadowViewGroup {
        public AdRequest request;

        @Implementation
        protected void loadAd(AdRequest request) {
            this.request = request;
        }
    }

    @Implements(com.google.android.gms.ads.InterstitialAd.class)
    public static class InterstitialAd {
        public AdRequest request;
        public boolean loaded;

        @Implementation
        protected void loadAd(AdRequest request) {
            this.request = request;
            // Posted rather than set, so isLoaded() stays false until the main looper runs.
            new Handler(Looper.getMainLooper()).post(() -> loaded = true);
        }

        @Implementation
        protected boolean isLoaded() {
            return loaded;
        }

        @Implementation
        protected void show() {
            loaded = false;
        }
    }
}
