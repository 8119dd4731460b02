/*
 * Consent-info callback that makes a banner text view visible only when the consent library
 * reports the request location as in the EEA or unknown. In other locations, and when the update
 * fails, the banner keeps whatever visibility it already has.
 */
package app.ads;

import android.view.View;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

public class ConsentBannerListener implements ConsentInfoUpdateListener {

    public final ConsentManager consentManager;
    public final TextView banner;

    public ConsentBannerListener(ConsentManager consentManager, TextView banner) {
        this.consentManager = consentManager;
        this.banner = banner;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        if (consentManager.consentInformation.isRequestLocationInEeaOrUnknown()) {
            banner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {}
}
