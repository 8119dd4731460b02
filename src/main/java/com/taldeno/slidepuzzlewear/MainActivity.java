/*
 * Builds the puzzle-picker screen and shows interstitial ads once consent allows them. onCreate
 * sets up the static store, inflater and loading dialog that the nested PreviewLoadTask relies on,
 * then asks for consent status. Each onResume clears the list and starts the task, which looks up
 * preview ids in the background and publishes one update per pair; each update adds a row of two
 * downsampled previews with done markers and focuses the last played one. Tapping a preview saves
 * its number and opens GameActivity. When the stored CAN_SHOW_ADS flag is set, onResume may load
 * or show an interstitial, then clears the flag.
 */
package com.taldeno.slidepuzzlewear;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.CancelClickListener;
import app.ads.ChallengeStore;
import app.ads.ConsentBannerListener;
import app.ads.ConsentInfoListener;
import app.ads.ConsentManager;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    public static ChallengeStore prefs;
    public static LayoutInflater inflater;
    public static int lastPlayedChallenger = 1;
    public static ProgressDialog loadingDialog;

    // Preview drawable ids are kept in a static array so they are not looked up
    // from disk every time the list is built
    public static int[] previewIds = new int[20];
    public LinearLayout fatherLayout;
    public TextView aboutText;
    public Context context = null;

    public ConsentManager consentHelper = null;
    public boolean canShowAds = false;


    /**
     * Reads only the image bounds first, then decodes with the largest power-of-two sample size
     * that keeps both halved sides at or above the request. Example: 600x400 with a 150x150
     * request gives halves 300x200; size 1 passes and becomes 2, then 150x100 fails on height, so
     * the result is about 300x200.
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * The tag is the 1-based image number set in onProgressUpdate; commit writes it synchronously
     * so the next list rebuild can focus that image.
     */
    public void goChallengeImagen(View view) {
        Intent intent = new Intent(this, GameActivity.class);
        SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.putInt("LAST_PLAYED_CHALLENGER", (int) view.getTag(R.id.referenceImage));
        editor.commit();
        intent.putExtra("GO_SELECTED_IMAGE",(int) view.getTag(R.id.referenceImage));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fatherLayout = findViewById(R.id.father_layout);

        aboutText = findViewById(R.id.about_settings);
        this.context = this;
        Resources res = getResources();

        loadingDialog = new ProgressDialog(MainActivity.this);
        loadingDialog.setMessage("Loading...");

        // These statics must be ready before onResume starts PreviewLoadTask, which reads them
        // from a background-driven context with no activity reference of its own.
        prefs = new ChallengeStore(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lastPlayedChallenger = prefs.prefs.getInt("LAST_PLAYED_CHALLENGER", 1);

        consentHelper = new ConsentManager(this);
        consentHelper.consentInformation = ConsentInformation.getInstance(this);
        consentHelper.consentInformation.requestConsentInfoUpdate(new String[]{"pub-0000000000000000"},
                new ConsentInfoListener(consentHelper, this));

        // The about button stays hidden until the GDPR consent check decides whether ads can be shown
        aboutText.setVisibility(View.INVISIBLE);
        try {
            consentHelper.consentInformation = ConsentInformation.getInstance(this);
            consentHelper.consentInformation.requestConsentInfoUpdate(new String[]{"pub-0000000000000000"},
                    new ConsentBannerListener(consentHelper, aboutText));
        } catch (Exception e) {
            aboutText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Without this, every return to the screen would append another full set of rows.
        fatherLayout.removeAllViews();

        MainActivity.PreviewLoadTask pla = new MainActivity.PreviewLoadTask();

        pla.execute(this);

        // The flag is cleared below once an ad is shown, so at most one interstitial appears per
        // time the flag is set.
        canShowAds = prefs.prefs.getBoolean("CAN_SHOW_ADS", false);

        if (canShowAds) {
            // Is an interstitial already loaded and allowed by the stored privacy status?
            boolean adReady;
            // Any exception, such as interstitialAd still being null, counts as not ready; a
            // missing or unreadable privacy status falls back to CONSENT_SHOW, which blocks ads.
            try {
                SharedPreferences privacyPrefs = getSharedPreferences("com.taldeno.slidepuzzlewear.PRIVACITY_HELPER_GOOGLE", Context.MODE_PRIVATE);
                int status;
                try {
                    status = privacyPrefs.getInt("PRIVACITY_GOOGLE_STATUS", ConsentManager.CONSENT_SHOW);
                } catch (Exception e) {
                    status = ConsentManager.CONSENT_SHOW;
                }
                adReady = (status == ConsentManager.CONSENT_PERSONALIZED || status == ConsentManager.CONSENT_NP_PERSONALIZED) && consentHelper.interstitialAd.isLoaded();
            } catch (Exception e) {
                adReady = false;
            }

            if (!adReady) {
                try {
                    SharedPreferences privacyPrefs = getSharedPreferences("com.taldeno.slidepuzzlewear.PRIVACITY_HELPER_GOOGLE", Context.MODE_PRIVATE);
                    int status;
                    try {
                        status = privacyPrefs.getInt("PRIVACITY_GOOGLE_STATUS", ConsentManager.CONSENT_SHOW);
                    } catch (Exception e) {
                        status = ConsentManager.CONSENT_SHOW;
                    }
                    if (status == ConsentManager.CONSENT_PERSONALIZED || status == ConsentManager.CONSENT_NP_PERSONALIZED) {
                        int personalStatus;
                        try {
                            personalStatus = privacyPrefs.getInt("PRIVACITY_GOOGLE_STATUS", ConsentManager.CONSENT_SHOW);
                        } catch (Exception e) {
                            personalStatus = ConsentManager.CONSENT_SHOW;
                        }
                        AdRequest adRequest;
                        // Only personalized consent gets a plain request; non-personalized consent
                        // adds the npa extra so the ad network serves non-personalized ads.
                        if (personalStatus == ConsentManager.CONSENT_PERSONALIZED) {
                            adRequest = new AdRequest.Builder().build();
                        } else {
                            // Request non-personalized ads
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                        }
                        // A new ad object replaces any earlier one and starts loading with the
                        // secondary unit id.
                        consentHelper.interstitialAd = new InterstitialAd(this);
                        consentHelper.interstitialAd.setAdUnitId(consentHelper.secondaryUnitId);
                        consentHelper.interstitialAd.loadAd(adRequest);
                    }
                } catch (Exception e) {
                }
            }

            boolean adShown;
            try {
                SharedPreferences privacyPrefs = getSharedPreferences("com.taldeno.slidepuzzlewear.PRIVACITY_HELPER_GOOGLE", Context.MODE_PRIVATE);
                int status;
                try {
                    status = privacyPrefs.getInt("PRIVACITY_GOOGLE_STATUS", ConsentManager.CONSENT_SHOW);
                } catch (Exception e) {
                    status = ConsentManager.CONSENT_SHOW;
                }
                // The same consent check runs again before show, so a status that is neither
                // personalized nor non-personalized never shows an ad.
                if ((status == ConsentManager.CONSENT_PERSONALIZED || status == ConsentManager.CONSENT_NP_PERSONALIZED) && consentHelper.interstitialAd.isLoaded()) {
                    consentHelper.interstitialAd.show();
                    adShown = true;
                } else {
                    adShown = false;
                }
            } catch (Exception e) {
                adShown = false;
            }

            if (adShown) {
                SharedPreferences.Editor editor = prefs.prefs.edit();
                editor.putBoolean("CAN_SHOW_ADS", false);
                editor.commit();
            }
        }
    }

    public void goSettings(View view) {
        // Uses the context field, which onCreate sets to this activity.
        Intent intent = new Intent(context, SettingsActivity.class);
        startActivity(intent);
    }

    //Starts the loading of the images asynchronously
    public static class PreviewLoadTask extends AsyncTask<Context,Context,Boolean> {

        /**
         * Index into previewIds of the left image for the next row; it moves by 2 per update,
         * matching the publish order, so row n uses images 2n+1 and 2n+2.
         */
        public int pairIndex=0;

        @Override
        public Boolean doInBackground(Context... context) {
            // Ten passes fill slots 0 to 19 with ids for image1_preview to image20_preview,
            // publishing once per pair so rows appear while loading continues.
            for (int i = 0; i < 20; i += 2) {
                previewIds[i] = context[0].getResources().getIdentifier("image" + (i + 1) + "_preview", "drawable", context[0].getPackageName());
                previewIds[i + 1] = context[0].getResources().getIdentifier("image" + (i + 2) + "_preview", "drawable", context[0].getPackageName());
                this.publishProgress(context[0]);
            }
            return true;
        }

        public PreviewLoadTask(){
            pairIndex=0;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            MainActivity.loadingDialog.show();
            // Reset here because the constructor runs only once per task, and each onResume starts
            // a new task anyway.
            pairIndex = 0;
        }

        @Override
        public void onProgressUpdate(Context... context) {
            View toSelect = null;
            try {
                View view = inflater.inflate(R.layout.double_cell, (ViewGroup) ((Activity) context[0]).findViewById(R.id.referenceDoubleCell));

                ImageView iv1 = view.findViewById(R.id.image1);
                ImageView iv2 = view.findViewById(R.id.image2);
                ImageView success_iv1 = view.findViewById(R.id.success_image1);
                ImageView success_iv2 = view.findViewById(R.id.success_image2);

                iv1.setImageBitmap(decodeSampledBitmap(context[0].getResources(), previewIds[pairIndex], 150,150));
                // Tags hold 1-based numbers: pairIndex 0 gives images 1 and 2.
                iv1.setTag(R.id.referenceImage,pairIndex+1);
                iv2.setImageBitmap(decodeSampledBitmap(context[0].getResources(), previewIds[pairIndex+1], 150,150));
                iv2.setTag(R.id.referenceImage,pairIndex+2);


                // Green marks a finished challenge, red an unfinished one.
                if(prefs.isChallengeDone(pairIndex+1))success_iv1.setImageResource(R.drawable.cercle_green);
                else success_iv1.setImageResource(R.drawable.cercle_red);
                if(prefs.isChallengeDone(pairIndex+2))success_iv2.setImageResource(R.drawable.cercle_green);
                else success_iv2.setImageResource(R.drawable.cercle_red);

                // Reread per row so the focus target matches the value saved by goChallengeImagen;
                // for example, last played 7 matches the row with pairIndex 6, left image.
                lastPlayedChallenger = prefs.prefs.getInt("LAST_PLAYED_CHALLENGER", 1);
                if (pairIndex + 1 == lastPlayedChallenger) toSelect = iv1;
                else if (pairIndex + 2 == lastPlayedChallenger) toSelect = iv2;

                ((LinearLayout) ((Activity) context[0]).findViewById(R.id.father_layout)).addView(view);

            } catch (OutOfMemoryError e) {
                // Running out of memory while decoding previews shows a warning dialog and closes
                // the loading dialog; the row being built is not added.
                AlertDialog msgDialog = new AlertDialog.Builder(context[0])
                        .setTitle(context[0].getResources().getString(R.string.problem))
                        .setMessage(context[0].getResources().getString(R.string.no_space))
                        .setPositiveButton(android.R.string.yes, new CancelClickListener(this)).show();

                MainActivity.loadingDialog.cancel();
                MainActivity.loadingDialog.dismiss();
            } catch (Throwable t) {
                // Any other failure only closes the loading dialog, leaving the row out silently.
                MainActivity.loadingDialog.cancel();
                MainActivity.loadingDialog.dismiss();
            }
            if (toSelect != null) {
                // Focusable in touch mode is needed for requestFocus to take effect on a touch
                // screen.
                toSelect.setFocusable(true);
                toSelect.setFocusableInTouchMode(true);
                toSelect.requestFocus();
            }
            // Advanced even after a failure so the following rows keep the right image numbers.
            pairIndex += 2;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Closes the loading dialog once all ten rows have been published.
            MainActivity.loadingDialog.cancel();
            MainActivity.loadingDialog.dismiss();
        }

        @Override
        public void onCancelled() {
            // Cancellation also closes the dialog so it is not left on screen.
            MainActivity.loadingDialog.cancel();
            MainActivity.loadingDialog.dismiss();

        }

    }

    public void openTaldenoGooglePlay(View view) {
        // Opens the developer's store page with whatever app handles the view intent.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
        startActivity(browserIntent);
    }
}
