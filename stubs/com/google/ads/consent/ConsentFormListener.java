// Stand-in for Google's consent library, part of an ad service that is not rebuilt here.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    /** The form closed with the chosen status. */
    public abstract void a(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    /** The form failed. */
    public abstract void b(String reason);

    /** The form loaded. */
    public abstract void c();

    /** The form opened. */
    public abstract void d();
}
