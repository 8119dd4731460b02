// Stand-in for androidx's FragmentActivity: an Activity whose chain
// mFragments.mHost.mFragmentManager ends in its fragment manager, which hands on to the framework's
// FragmentManager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    /**
     * Unlike androidx, there is no getSupportFragmentManager(); the manager is reached only
     * through these fields.
     */
    public final FragmentController mFragments =
            new FragmentController(new FragmentHostCallback(new FragmentManager(this)));

    public static class FragmentController {
        public final FragmentHostCallback mHost;

        public FragmentController(FragmentHostCallback mHost) {
            this.mHost = mHost;
        }
    }

    public static class FragmentHostCallback {
        public final FragmentManager mFragmentManager;

        public FragmentHostCallback(FragmentManager mFragmentManager) {
            this.mFragmentManager = mFragmentManager;
        }
    }
}
