// Stand-in for androidx's FragmentManager: it hands on to its activity's
// android.app.FragmentManager.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Keeps no fragments itself, unlike androidx's FragmentManager.
 */
public class FragmentManager {

    public final Activity activity;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    public android.app.FragmentManager framework() {
        return activity.getFragmentManager();
    }
}
