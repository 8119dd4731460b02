/*
 * Turns a consent-info update into a stored consent code on the ConsentManager. In the EEA or an
 * unknown location, a user with no recorded choice is shown the consent form, while a recorded
 * choice is saved again and starts MobileAds. Elsewhere the personalized code is stored. A failed
 * update counts as a dismissal.
 */
package app.ads;

import android.content.Context;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;

public class ConsentInfoListener implements ConsentInfoUpdateListener {

    public final ConsentManager consentManager;
    public final Context context;

    public ConsentInfoListener(ConsentManager consentManager, Context context) {
        this.consentManager = consentManager;
        this.context = context;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // Outside the EEA, no choice is asked for and the personalized status is stored
        // directly.
        if (consentManager.consentInformation.isRequestLocationInEeaOrUnknown()) {
            // Only UNKNOWN opens the form. A stored choice is saved again and MobileAds starts with
            // appId.
            if (consentStatus == ConsentStatus.UNKNOWN) {
                // CONSENT_SHOW is stored before the form opens, so if the form never reports back,
                // createBannerAd still finds no consent and loads no ad.
                consentManager.setConsentStatus(ConsentManager.CONSENT_SHOW);
                ConsentManager.showConsentForm(consentManager, context);
            } else if (consentStatus == ConsentStatus.PERSONALIZED) {
                consentManager.setConsentStatus(ConsentManager.CONSENT_PERSONALIZED);
                MobileAds.initialize(context, consentManager.appId);
            } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                consentManager.setConsentStatus(ConsentManager.CONSENT_NP_PERSONALIZED);
                MobileAds.initialize(context, consentManager.appId);
            } else {
                // A null status matches none of the branches above and is handled as a dismissal.
                ConsentManager.markConsentDismissed(consentManager);
            }
        } else {
            consentManager.setConsentStatus(ConsentManager.CONSENT_PERSONALIZED);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        // Codes 1 and 2 survive a failed update; code 0 becomes 3.
        ConsentManager.markConsentDismissed(consentManager);
    }
}
