// Stand-in for Google's consent library, part of an ad service that is not rebuilt here.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
