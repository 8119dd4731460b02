// Stand-in for androidx's FragmentTransaction: it holds the queued operations; BackStackRecord
// commits them.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentTransaction {

    public static final int OP_ADD = 1;

    public final List<Op> mOps = new ArrayList<>();

    public void addOp(Op op) {
        mOps.add(op);
    }

    public static class Op {
        public final int mCmd;
        /**
         * Takes a DialogFragment only, where androidx's Op takes any Fragment.
         */
        public final DialogFragment mFragment;

        public Op(int mCmd, DialogFragment mFragment) {
            this.mCmd = mCmd;
            this.mFragment = mFragment;
        }
    }
}
