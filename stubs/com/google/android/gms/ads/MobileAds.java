// Stand-in for Google Mobile Ads' start-up call, part of an ad service that is not rebuilt here: it
// keeps the app id it was started with.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static String appId;

    public static void initialize(Context context, String appId) {
        MobileAds.appId = appId;
    }
}
