/*
 * Opens a private preferences file and reports whether an image's challenge was completed by
 * reading its "CHALLENGER_<id>" flag.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class ChallengeStore {

    public SharedPreferences prefs = null;

    public ChallengeStore(Context context) {
        prefs = context.getSharedPreferences("com.taldeno.slidepuzzlewear.SUCCESS", Context.MODE_PRIVATE);
    }

    public boolean isChallengeDone(int id) {
        // A missing key reads as false, so an id that was never won reports not done.
        return prefs.getBoolean("CHALLENGER_" + id, false);
    }
}
