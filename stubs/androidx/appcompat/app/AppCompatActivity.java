// Stand-in for androidx's AppCompatActivity: the plain framework Activity, as no registry here
// serves androidx.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
