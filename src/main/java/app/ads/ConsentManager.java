/*
 * Holds the app's ad consent state. The user's choice is kept as one of four int codes in a
 * private preferences file. The consent listeners write it through setConsentStatus and
 * markConsentDismissed. showConsentForm builds and loads the form, and its callback reports back
 * to this object. createBannerAd reads the stored code to decide whether a banner loads and
 * whether its request is non-personalized. The listeners also read consentInformation and appId
 * from here, so one instance is shared across the whole consent flow.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager {

    // Google INFO
    public String appId = "";
    public String secondaryUnitId = "";
    public String bannerUnitId = "";

    /**
     * Codes stored under GOOGLE_STATUS_KEY: 0 means no choice yet, 1 personalized, 2
     * non-personalized and 3 dismissed. Only 1 and 2 let createBannerAd load an ad.
     */
    public static final int CONSENT_SHOW = 0;
    public static final int CONSENT_PERSONALIZED = 1;
    public static final int CONSENT_NP_PERSONALIZED = 2;
    public static final int CONSENT_DISMISS = 3;

    public static final String GOOGLE_PREFS_NAME = "com.taldeno.slidepuzzlewear.PRIVACITY_HELPER_GOOGLE";
    protected static final String GOOGLE_STATUS_KEY = "PRIVACITY_GOOGLE_STATUS";

    public InterstitialAd interstitialAd = null;
    public SharedPreferences prefs = null;
    public ConsentInformation consentInformation = null;
    public ConsentForm consentForm = null;

    /**
     * Opens the same preferences file that createBannerAd later reads, and sets the app id and the
     * unit ids used by MobileAds and the banner.
     */
    public ConsentManager(Context context) {
        prefs = context.getSharedPreferences(GOOGLE_PREFS_NAME, Context.MODE_PRIVATE);

        // Google INFO
        appId = "YOUR_ADMOB_APP_ID";
        secondaryUnitId = "YOUR_AD_UNIT_ID";
        bannerUnitId = "YOUR_BANNER_AD_UNIT_ID";
    }

    /**
     * A missing key and a failed read both give CONSENT_SHOW; a failed read includes a value
     * stored under the key with another type, where getInt throws.
     */
    public int getConsentStatus() {
        int consentStatus = CONSENT_SHOW;
        try {
            consentStatus = this.prefs.getInt(GOOGLE_STATUS_KEY, CONSENT_SHOW);
        } catch (Exception e) {
            consentStatus = CONSENT_SHOW;
        }
        return consentStatus;
    }

    /**
     * commit() writes synchronously, so a following getConsentStatus sees the new code. Any
     * exception is swallowed and the old code stays.
     */
    public void setConsentStatus(int status){
        try {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt(GOOGLE_STATUS_KEY, status);
            editor.commit();
        } catch (Exception e){
        }
    }

    /**
     * Only codes 0 and 3 become 3. A manager holding 1 keeps 1, while one holding 0 ends with 3,
     * so a failure or unclear result does not erase a choice already made.
     */
    public static void markConsentDismissed(ConsentManager consentManager){
        try {
            int status = consentManager.getConsentStatus();
            if (status == CONSENT_DISMISS || status == CONSENT_SHOW) {
                consentManager.setConsentStatus(CONSENT_DISMISS);
            }
        } catch (Exception e){
        }
    }

    /**
     * The form offers both the personalized and non-personalized options, and its results go to a
     * ConsentFormCallback bound to this manager.
     */
    public static void showConsentForm(ConsentManager consentManager, Context context) {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://legal.example/legal-apps/legal-slide-puzzle-wear-free.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(context, privacyUrl);
        builder.withListener(new ConsentFormCallback(consentManager, context));
        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();
        // Assigned before load() because onConsentFormLoaded() reads consentForm from the manager.
        consentManager.consentForm = builder.build();
        consentManager.consentForm.load();
    }

    /**
     * Always returns an AdView sized BANNER with bannerUnitId set, but loads an ad into it only
     * when the stored code is 1 or 2. Codes 0 and 3, or any exception, give a view with no request
     * made.
     */
    public AdView createBannerAd(Context context) {
        AdView bannerAdHolder = new AdView(context);
        bannerAdHolder.setAdSize(AdSize.BANNER);
        bannerAdHolder.setAdUnitId(bannerUnitId);
        AdRequest request = null;
        boolean canShow = false;

        try {
            SharedPreferences prefs = context.getSharedPreferences(GOOGLE_PREFS_NAME, Context.MODE_PRIVATE);
            int consentStatus;

            try {
                consentStatus = prefs.getInt(GOOGLE_STATUS_KEY, CONSENT_SHOW);
            } catch (Exception e) {
                consentStatus = CONSENT_SHOW;
            }

            // For example, a stored 2 sets canShow, while a stored 0 or 3 skips loading entirely.
            if ((consentStatus == CONSENT_PERSONALIZED) || (consentStatus == CONSENT_NP_PERSONALIZED)) {
                canShow = true;
            }

            if (canShow) {
                boolean canBePersonalized = false;

                try {
                    consentStatus = prefs.getInt(GOOGLE_STATUS_KEY, CONSENT_SHOW);
                } catch (Exception e) {
                    consentStatus = CONSENT_SHOW;
                }

                if (consentStatus == CONSENT_PERSONALIZED) {
                    canBePersonalized = true;
                }

                // Code 1 sends a default request. Code 2 attaches the AdMob extras bundle with
                // "npa" set to "1", which asks for non-personalized ads.
                if (canBePersonalized) {
                    request = new AdRequest.Builder().build();
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");

                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    request = requestBuilder.build();
                }
                bannerAdHolder.loadAd(request);
            }
        } catch (Exception e) {
        }

        return bannerAdHolder;
    }
}
