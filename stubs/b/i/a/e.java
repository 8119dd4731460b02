// Stand-in for androidx's FragmentActivity, under the shrunk name the code uses: an Activity whose
// chain g.a.f ends in its fragment manager k, which hands on to the framework's FragmentManager.
package b.i.a;

import android.app.Activity;

public class e extends Activity {

    public final Controller g = new Controller(new Host(new k(this)));

    public static class Controller {
        public final Host a;

        public Controller(Host a) {
            this.a = a;
        }
    }

    public static class Host {
        public final k f;

        public Host(k f) {
            this.f = f;
        }
    }
}
