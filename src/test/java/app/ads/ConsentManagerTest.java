/*
 * Checks, under Robolectric with the ad shadows, how ConsentFormCallback turns each consent-form
 * outcome into a ConsentManager status. It also checks that a form error overrides only an
 * unanswered status, and that a missing or unreadable stored status reads as CONSENT_SHOW and
 * leaves a new banner with no request. The callback is built on the same manager, so every status
 * it writes is what manager.getConsentStatus() reads next.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.ads.consent.ConsentStatus;
import com.taldeno.slidepuzzlewear.AdShadows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdShadows.MobileAds.class, AdShadows.AdView.class, AdShadows.InterstitialAd.class},
        instrumentedPackages = "com.google.android.gms.ads")
public class ConsentManagerTest {

    final Context app = RuntimeEnvironment.getApplication();
    final ConsentManager manager = new ConsentManager(app);
    final ConsentFormCallback callback = new ConsentFormCallback(manager, app);

    @Test
    public void formCallbackMapsEachChoice() {
        // The shadow's appId is static and outlives a single test, so clearing it first means the
        // check after the PERSONALIZED choice sees only this call's initialization.
        AdShadows.MobileAds.appId = null;
        callback.onConsentFormClosed(ConsentStatus.PERSONALIZED, false);
        assertEquals(ConsentManager.CONSENT_PERSONALIZED, manager.getConsentStatus());
        assertEquals(manager.appId, AdShadows.MobileAds.appId);
        callback.onConsentFormClosed(ConsentStatus.UNKNOWN, false);
        assertEquals(ConsentManager.CONSENT_SHOW, manager.getConsentStatus());
        // A null status is expected to give CONSENT_DISMISS, unlike UNKNOWN, which gave
        // CONSENT_SHOW.
        callback.onConsentFormClosed(null, false);
        assertEquals(ConsentManager.CONSENT_DISMISS, manager.getConsentStatus());
    }

    @Test
    public void formErrorDismissesOnlyShowOrDismiss() {
        // Each row is {status before the error, status expected after it}: only SHOW moves to
        // DISMISS, and recorded choices survive the error.
        int[][] beforeAfter = {
                {ConsentManager.CONSENT_SHOW, ConsentManager.CONSENT_DISMISS},
                {ConsentManager.CONSENT_DISMISS, ConsentManager.CONSENT_DISMISS},
                {ConsentManager.CONSENT_PERSONALIZED, ConsentManager.CONSENT_PERSONALIZED},
                {ConsentManager.CONSENT_NP_PERSONALIZED, ConsentManager.CONSENT_NP_PERSONALIZED}};
        for (int[] pair : beforeAfter) {
            manager.setConsentStatus(pair[0]);
            callback.onConsentFormError("form failed");
            assertEquals(pair[1], manager.getConsentStatus());
        }
    }

    @Test
    public void missingOrUnreadableStatusCountsAsShow() {
        assertEquals(ConsentManager.CONSENT_SHOW, manager.getConsentStatus());
        // A String is stored under the status key, and getConsentStatus is expected to treat it
        // like a missing value.
        manager.prefs.edit().putString(ConsentManager.GOOGLE_STATUS_KEY, "1").commit();
        assertEquals(ConsentManager.CONSENT_SHOW, manager.getConsentStatus());
        // The shadow records a request only in loadAd, so null means the banner was built but
        // never loaded while consent is unanswered.
        assertNull(Shadow.<AdShadows.AdView>extract(manager.createBannerAd(app)).request);
    }
}
