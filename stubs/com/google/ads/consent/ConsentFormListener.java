// Stand-in for Google's consent library, part of an ad service that is not rebuilt here.
package com.google.ads.consent;

/**
 * Here all four are abstract; the library gives them empty defaults.
 */
public abstract class ConsentFormListener {

    /** The form closed with the chosen status. */
    public abstract void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    /** The form failed. */
    public abstract void onConsentFormError(String reason);

    /** The form loaded. */
    public abstract void onConsentFormLoaded();

    /** The form opened. */
    public abstract void onConsentFormOpened();
}
