// Stand-in for Google's consent library, part of an ad service that is not rebuilt here. It keeps
// the status the form last recorded in its own preferences file and answers updates later on the
// main looper. With no location service here, isRequestLocationInEeaOrUnknown() answers true; only
// a test sets inEeaOrUnknown or updateError otherwise.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static ConsentInformation instance;

    public final Context context;
    public boolean inEeaOrUnknown = true;
    /** When set, updates fail with this reason. */
    public String updateError;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("com.google.ads.consent.STAND_IN", Context.MODE_PRIVATE);
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs().edit().putString("status", status.name()).commit();
    }

    /**
     * publisherIds is ignored here; the library sends them in a network request.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (updateError != null) {
                listener.onFailedToUpdateConsentInfo(updateError);
            } else {
                listener.onConsentInfoUpdated(ConsentStatus.valueOf(prefs().getString("status", ConsentStatus.UNKNOWN.name())));
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return inEeaOrUnknown;
    }
}
