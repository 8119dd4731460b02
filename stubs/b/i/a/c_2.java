// Stand-in for androidx's DialogFragment, under the shrunk name the code uses: the framework's
// android.app.DialogFragment with the fields and calls the code makes.
package b.i.a;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;

public class c_2 extends DialogFragment {

    /** Dismissed, and shown by its own code; set before it is shown. */
    public boolean c0, d0;
    /** The tag it is added under. */
    public String x;
    /** The fragment manager it is added to. */
    public k r;

    public void O(Bundle args) {
        setArguments(args);
    }

    public void S(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public Activity f() {
        return getActivity();
    }
}
