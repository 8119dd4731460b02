// Stand-in for androidx's BackStackRecord: it commits its queued add operations through the
// framework's FragmentTransaction, each under its fragment's tag.
package androidx.fragment.app;

public class BackStackRecord extends FragmentTransaction {

    public final FragmentManager mManager;

    public BackStackRecord(FragmentManager mManager) {
        this.mManager = mManager;
    }

    public void commitInternal(boolean allowStateLoss) {
        android.app.FragmentTransaction transaction = mManager.framework().beginTransaction();
        // Ops other than OP_ADD are skipped here; androidx carries out every queued op.
        for (Op op : mOps) {
            if (op.mCmd == OP_ADD) {
                transaction.add(op.mFragment, op.mFragment.mTag);
            }
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
