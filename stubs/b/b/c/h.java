// Stand-in for androidx's AppCompatActivity, under the shrunk name the code uses: the plain
// framework Activity, as no registry here serves androidx.
package b.b.c;

import android.app.Activity;

public class h extends Activity {
}
