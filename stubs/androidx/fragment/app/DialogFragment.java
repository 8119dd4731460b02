// Stand-in for androidx's DialogFragment: the framework's android.app.DialogFragment with the
// fields and calls the code makes.
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {

    /** Dismissed, and shown by its own code; set before it is shown. */
    public boolean mDismissed, mShownByMe;
    /** The tag it is added under. */
    public String mTag;
    /** The fragment manager it is added to. */
    public FragmentManager mFragmentManager;

    /**
     * Here fromOnDismiss is ignored, unlike androidx, which reads it.
     */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
