/*
 * Settings screen whose button requests fresh consent status and passes it to a
 * ConsentFormLaunchListener with a new ConsentManager; onCreate must set context first.
 */
package com.taldeno.slidepuzzlewear;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.ads.ConsentFormLaunchListener;
import app.ads.ConsentManager;

import com.google.ads.consent.ConsentInformation;

public class SettingsActivity extends Activity {

    public Context context;
    public ConsentManager consentHelper;

    public void goChangePreferences(View v) {
        // Each tap builds a new ConsentManager, replacing the previous one held in this field.
        consentHelper = new ConsentManager(context);
        consentHelper.consentInformation = ConsentInformation.getInstance(context);
        consentHelper.consentInformation.requestConsentInfoUpdate(new String[]{"pub-0000000000000000"},
                new ConsentFormLaunchListener(consentHelper, context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        context = this;
    }
}
