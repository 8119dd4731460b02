// Stand-in for the ads library's start-up call (shrunk name b.f.b.b_2), part of an ad service that
// is not rebuilt here: it keeps the app id it was started with.
package b.f.b;

import android.content.Context;

public class b_2 {

    public static String appId;

    public static void U(Context context, String appId) {
        b_2.appId = appId;
    }
}
