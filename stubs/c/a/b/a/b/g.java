// Stand-in for the mobile-ads SDK's banner view. Ads never fill here: a load request shows nothing.
package c.a.b.a.b;

import android.content.Context;
import android.view.View;

public class g extends View {
    public g(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(e adSize) {
    }

    public void a(d_2 request) {
    }

    public void setAdListener(b_2 listener) {
    }
}
