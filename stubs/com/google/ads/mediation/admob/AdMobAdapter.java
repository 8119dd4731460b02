// Stand-in for Google Mobile Ads' AdMob adapter, part of an ad service that is not rebuilt here:
// only the key class for network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
