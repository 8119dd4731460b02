// Stand-in for Google's consent library, part of an ad service that is not rebuilt here: a plain
// AlertDialog with one button per offered choice; a tap records that status.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

public class ConsentForm {

    public final Builder builder;
    public AlertDialog dialog;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /** Loads the form. */
    public void load() {
        // Reports loaded at once on the calling thread, unlike the library, which loads the form
        // asynchronously.
        builder.listener.onConsentFormLoaded();
    }

    /** Shows the form. */
    public void show() {
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context).setMessage(String.valueOf(builder.privacyUrl));
        if (builder.personalized) {
            alert.setPositiveButton("Personalized ads", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (builder.nonPersonalized) {
            alert.setNegativeButton("Non-personalized ads", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        dialog = alert.show();
        builder.listener.onConsentFormOpened();
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(builder.context).setConsentStatus(status);
        // userPrefersAdFree is always false here, as this form offers no ad-free choice.
        builder.listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        public final Context context;
        public final URL privacyUrl;
        public ConsentFormListener listener;
        public boolean personalized, nonPersonalized;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public void withListener(ConsentFormListener listener) {
            this.listener = listener;
        }

        public void withPersonalizedAdsOption() {
            personalized = true;
        }

        public void withNonPersonalizedAdsOption() {
            nonPersonalized = true;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
