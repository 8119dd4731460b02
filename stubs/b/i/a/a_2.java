// Stand-in for androidx's BackStackRecord, under the shrunk name the code uses: it commits its
// queued add operations through the framework's FragmentTransaction, each under its fragment's tag.
package b.i.a;

import android.app.FragmentTransaction;

public class a_2 extends o {

    public final k q;

    public a_2(k q) {
        this.q = q;
    }

    public void d(boolean allowStateLoss) {
        FragmentTransaction transaction = q.framework().beginTransaction();
        for (o.a_2 op : ops) {
            if (op.command == ADD) {
                transaction.add(op.fragment, op.fragment.x);
            }
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
