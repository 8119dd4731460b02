// Stand-in for androidx's FragmentTransaction, under the shrunk name the code uses: it holds the
// queued operations; a_2 commits them.
package b.i.a;

import java.util.ArrayList;
import java.util.List;

public abstract class o {

    public static final int ADD = 1;

    public final List<a_2> ops = new ArrayList<>();

    public void b(a_2 op) {
        ops.add(op);
    }

    public static class a_2 {
        public final int command;
        public final c_2 fragment;

        public a_2(int command, c_2 fragment) {
            this.command = command;
            this.fragment = fragment;
        }
    }
}
