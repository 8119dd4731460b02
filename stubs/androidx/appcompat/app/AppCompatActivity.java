// Stand-in for androidx's AppCompatActivity: the plain framework Activity. The real one builds on
// the real FragmentActivity, which this code's fragment stand-ins replace.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike androidx, it offers no getSupportFragmentManager().
 */
public class AppCompatActivity extends Activity {
}
