/*
 * On each consent-info update in the EEA or an unknown location, stores the library's status in
 * the ConsentManager and starts MobileAds for a recorded choice. It then always opens the consent
 * form through showConsentForm. Outside that region it stores the personalized code and shows
 * nothing. A failed update is handled as a dismissal.
 */
package app.ads;

import android.content.Context;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;

/**
 * Unlike ConsentInfoListener, this opens the form in the EEA or if unknown, whatever status is
 * already stored.
 */
public class ConsentFormLaunchListener implements ConsentInfoUpdateListener {

    public final ConsentManager consentManager;
    public final Context context;

    public ConsentFormLaunchListener(ConsentManager consentManager, Context context) {
        this.consentManager = consentManager;
        this.context = context;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        if (consentManager.consentInformation.isRequestLocationInEeaOrUnknown()) {
            if (consentStatus == ConsentStatus.UNKNOWN) {
                consentManager.setConsentStatus(ConsentManager.CONSENT_SHOW);
            } else if (consentStatus == ConsentStatus.PERSONALIZED) {
                consentManager.setConsentStatus(ConsentManager.CONSENT_PERSONALIZED);
                MobileAds.initialize(context, consentManager.appId);
            }  else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                consentManager.setConsentStatus(ConsentManager.CONSENT_NP_PERSONALIZED);
                MobileAds.initialize(context, consentManager.appId);
            } else {
                // A null status matches no branch and goes here, which keeps codes 1 and 2 and
                // turns 0 into 3.
                ConsentManager.markConsentDismissed(consentManager);
            }
            ConsentManager.showConsentForm(consentManager, context);
        } else {
            // Only the stored code changes on this branch; this listener does not call
            // MobileAds.initialize here.
            consentManager.setConsentStatus(ConsentManager.CONSENT_PERSONALIZED);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        // A failed update leaves a recorded choice as it is and otherwise records CONSENT_DISMISS.
        ConsentManager.markConsentDismissed(consentManager);
    }
}
