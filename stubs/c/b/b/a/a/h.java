// Stand-in for the ads library's banner view (shrunk name c.b.b.a.a.h), part of an ad service that
// is not rebuilt here: a plain View that keeps what it is given and shows no ad.
package c.b.b.a.a;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

public class h extends View {

    public f adSize;
    public String adUnitId;
    /** The request it was asked to load, or null. */
    public AdRequest request;

    public h(Context context) {
        super(context);
    }

    public void setAdSize(f adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdRequest request) {
        this.request = request;
    }
}
