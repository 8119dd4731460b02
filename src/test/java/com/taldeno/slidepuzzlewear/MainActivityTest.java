/*
 * Exercises MainActivity's launch flow under Robolectric. It covers the list of twenty picture
 * previews, the consent check run through ConsentInformation and ConsentForm, the settings and
 * store buttons, recovery when a row runs out of memory, and an interstitial shown on a later
 * resume. Background tasks run inline and start() idles the main looper, so posted consent
 * answers, loading results and the interstitial load have all run before the assertions. Tests
 * steer consent by setting fields on the shared ConsentInformation and by writing
 * PRIVACITY_GOOGLE_STATUS, then read back the status the app stored.
 */
package com.taldeno.slidepuzzlewear;

import static com.taldeno.slidepuzzlewear.GameActivityTest.storeConsent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdShadows.MobileAds.class, AdShadows.AdView.class, AdShadows.InterstitialAd.class},
        instrumentedPackages = "com.google.android.gms.ads")
public class MainActivityTest {

    final Context app = RuntimeEnvironment.getApplication();
    final SharedPreferences success = app.getSharedPreferences("com.taldeno.slidepuzzlewear.SUCCESS", 0);
    final ConsentInformation consent = ConsentInformation.getInstance(app);

    @Before
    public void runTasksInline() {
        // The background work of AsyncTasks runs at once on the calling thread, leaving only their
        // main-thread callbacks for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    int storedConsent() {
        return app.getSharedPreferences("com.taldeno.slidepuzzlewear.PRIVACITY_HELPER_GOOGLE", 0).getInt("PRIVACITY_GOOGLE_STATUS", -1);
    }

    static ImageView preview(MainActivity main, int picture) {
        // There are two previews per row: picture p sits in row (p - 1) / 2, with odd numbers in
        // image1 and even ones in image2, so picture 5 is image1 of row 2.
        View row = main.fatherLayout.getChildAt((picture - 1) / 2);
        return row.findViewById(picture % 2 == 1 ? R.id.image1 : R.id.image2);
    }

    static int mark(MainActivity main, int picture) {
        View row = main.fatherLayout.getChildAt((picture - 1) / 2);
        ImageView mark = row.findViewById(picture % 2 == 1 ? R.id.success_image1 : R.id.success_image2);
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherShowsTwentyMarkedPreviewsFocusedOnLastPlayed() {
        // Picture 3 is marked won and last played, so its mark should be green and its preview
        // should take focus.
        success.edit().putBoolean("CHALLENGER_3", true).putInt("LAST_PLAYED_CHALLENGER", 3).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();

        // Twenty pictures at two per row give ten rows.
        assertEquals(10, main.fatherLayout.getChildCount());
        for (int picture = 1; picture <= 20; picture++) {
            assertEquals(picture, preview(main, picture).getTag(R.id.referenceImage));
            assertNotNull(preview(main, picture).getDrawable());
            assertEquals(picture == 3 ? R.drawable.cercle_green : R.drawable.cercle_red, mark(main, picture));
        }
        assertTrue(preview(main, 3).isFocused());
        assertFalse(MainActivity.loadingDialog.isShowing());
    }

    @Test
    public void pickingAPreviewStartsItsGame() {
        MainActivity main = start();
        preview(main, 3).performClick();
        assertEquals(3, success.getInt("LAST_PLAYED_CHALLENGER", -1));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("GO_SELECTED_IMAGE", -1));
    }

    @Test
    public void unknownConsentOpensTheFormAndAChoiceStartsTheAds() {
        AdShadows.MobileAds.appId = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Right after create the about text is hidden; it appears only once the consent answer
        // posted to the looper has run.
        assertEquals(View.INVISIBLE, controller.get().aboutText.getVisibility());
        controller.start().resume().visible();
        idle();
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, main.aboutText.getVisibility());
        // 0 is stored while the form is open; choosing non-personalized below stores 2 and
        // initializes the ads with the app id.
        assertEquals(0, storedConsent());
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, storedConsent());
        assertEquals("YOUR_ADMOB_APP_ID", AdShadows.MobileAds.appId);

        // ConsentInformation still holds the NON_PERSONALIZED choice. On the next launch the
        // update answers with it, the app overwrites the stored 0 with 2 and builds no form.
        storeConsent(0);
        AdShadows.MobileAds.appId = null;
        main = start();
        assertEquals(2, storedConsent());
        assertEquals("YOUR_ADMOB_APP_ID", AdShadows.MobileAds.appId);
        assertNull(main.consentHelper.consentForm);
    }

    @Test
    public void outsideTheEeaPersonalizedIsStoredAndAboutStaysHidden() {
        // Outside the EEA the app stores 1 without a form and keeps the about text hidden.
        consent.inEeaOrUnknown = false;
        MainActivity main = start();
        assertEquals(1, storedConsent());
        assertNull(main.consentHelper.consentForm);
        assertEquals(View.INVISIBLE, main.aboutText.getVisibility());
    }

    @Test
    public void failedUpdateDismissesButKeepsARecordedChoice() {
        // Every update fails here: with nothing stored the app records 3, while a stored 2
        // survives a later failing launch.
        consent.updateError = "offline";
        start();
        assertEquals(3, storedConsent());
        storeConsent(2);
        start();
        assertEquals(2, storedConsent());
    }

    @Test
    public void settingsButtonOpensTheFormWhateverIsStored() {
        // A recorded PERSONALIZED choice means no form at launch. The settings screen's button
        // still opens the form, and the stored 1 is kept while it is open.
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        storeConsent(1);
        MainActivity main = start();
        assertNull(main.consentHelper.consentForm);
        main.aboutText.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        settings.findViewById(R.id.change_preferences).performClick();
        idle();
        assertTrue(settings.consentHelper.consentForm.dialog.isShowing());
        assertEquals(1, storedConsent());
    }

    @Test
    public void moreGamesOpensTheStore() {
        MainActivity main = start();
        main.findViewById(R.id.more_games).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The button sends a VIEW intent for the developer's store page.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000", started.getDataString());
    }

    @Test
    public void outOfMemoryInARowShowsTheProblemAndLaterRowsKeepTheirPictures() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        LayoutInflater real = MainActivity.inflater;
        boolean[] loadingAfterFailure = new boolean[1];
        // The inflater is swapped before start(), so row building uses it. The third inflate,
        // which the counts below treat as the third row, throws OutOfMemoryError.
        MainActivity.inflater = new LayoutInflater(app) {
            int calls;

            @Override
            public LayoutInflater cloneInContext(Context context) {
                return real.cloneInContext(context);
            }

            @Override
            public View inflate(int resource, ViewGroup root) {
                if (++calls == 3) throw new OutOfMemoryError();
                // Records whether the loading dialog was still showing at the first inflate after
                // the failure; the test expects it to be gone.
                if (calls == 4) loadingAfterFailure[0] = MainActivity.loadingDialog.isShowing();
                return real.inflate(resource, root);
            }
        };
        MainActivity main = controller.start().resume().visible().get();
        idle();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_space), shadowOf(alert).getMessage().toString());
        assertFalse(loadingAfterFailure[0]);
        // The third row, holding pictures 5 and 6, is lost and later rows move up. Index 2 now
        // holds pictures 7 and 8, so preview(main, 5) finds 7.
        assertEquals(9, main.fatherLayout.getChildCount());
        assertEquals(7, preview(main, 5).getTag(R.id.referenceImage));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void withConsentAnInterstitialLoadsThenShowsOnALaterResume() {
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        storeConsent(2);
        success.edit().putBoolean("CAN_SHOW_ADS", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        AdShadows.InterstitialAd interstitial = Shadow.extract(controller.get().consentHelper.interstitialAd);
        assertEquals("1", interstitial.request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        // The load completes only when the looper idles after setup's resume, so that first resume
        // found nothing to show and the flag stays set.
        assertTrue(success.getBoolean("CAN_SHOW_ADS", false));

        controller.pause().resume();
        // This resume finds a loaded interstitial, shows it and clears CAN_SHOW_ADS.
        assertFalse(success.getBoolean("CAN_SHOW_ADS", true));
    }

    @Test
    public void withoutConsentNoInterstitialAndTheFlagStays() {
        success.edit().putBoolean("CAN_SHOW_ADS", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        controller.pause().resume();
        idle();
        // With no consent stored, no interstitial is created and CAN_SHOW_ADS stays true.
        assertNull(controller.get().consentHelper.interstitialAd);
        assertTrue(success.getBoolean("CAN_SHOW_ADS", false));
    }
}
