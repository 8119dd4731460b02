// Stand-in for Google Mobile Ads' AdSize, part of an ad service that is not rebuilt here: only the
// size the code names.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
