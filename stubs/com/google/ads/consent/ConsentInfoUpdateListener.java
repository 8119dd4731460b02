// Stand-in for Google's consent library, part of an ad service that is not rebuilt here.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    /** The update answered with the recorded status. */
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    /** The update failed. */
    void onFailedToUpdateConsentInfo(String reason);
}
