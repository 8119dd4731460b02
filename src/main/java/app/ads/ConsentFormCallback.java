/*
 * Receives the consent form's result and writes it into the ConsentManager's stored status. A
 * personalized or non-personalized choice also starts MobileAds with the manager's appId.
 */
package app.ads;

import android.content.Context;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;

public class ConsentFormCallback extends ConsentFormListener {

    public final ConsentManager consentManager;
    public final Context context;

    public ConsentFormCallback(ConsentManager consentManager, Context context) {
        this.consentManager = consentManager;
        this.context = context;
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        if (consentStatus == ConsentStatus.UNKNOWN) {
            // UNKNOWN stores CONSENT_SHOW, and with that code createBannerAd loads no ad.
            consentManager.setConsentStatus(ConsentManager.CONSENT_SHOW);
        } else if (consentStatus == ConsentStatus.PERSONALIZED) {
            consentManager.setConsentStatus(ConsentManager.CONSENT_PERSONALIZED);
            MobileAds.initialize(context, consentManager.appId);
        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            consentManager.setConsentStatus(ConsentManager.CONSENT_NP_PERSONALIZED);
            MobileAds.initialize(context, consentManager.appId);
        } else {
            // A status that matches none of the three, such as null, goes to markConsentDismissed,
            // as does a form error; that call keeps an earlier personalized or non-personalized
            // choice.
            ConsentManager.markConsentDismissed(consentManager);
        }
    }

    @Override
    public void onConsentFormError(String reason) {
        ConsentManager.markConsentDismissed(consentManager);
    }

    @Override
    public void onConsentFormLoaded() {
        // Loading and showing are chained, so the form appears as soon as load() finishes.
        consentManager.consentForm.show();
    }

    @Override
    public void onConsentFormOpened() {}
}
