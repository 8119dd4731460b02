// Stand-in for Google Mobile Ads' InterstitialAd, part of an ad service that is not rebuilt here: a
// load completes later on the main looper, and show() has no ad to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    public final Context context;
    public String adUnitId;
    public AdRequest request;
    public boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A loaded ad is used up by showing it. */
    public void show() {
        loaded = false;
    }
}
