// Stand-in for androidx's FragmentManager, under the shrunk name the code uses: it hands on to its
// activity's android.app.FragmentManager.
package b.i.a;

import android.app.Activity;
import android.app.FragmentManager;

public class k {

    public final Activity activity;

    public k(Activity activity) {
        this.activity = activity;
    }

    public FragmentManager framework() {
        return activity.getFragmentManager();
    }
}
