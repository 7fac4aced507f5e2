// Stand-in for the mobile-ads SDK's interstitial ad. Ads never fill here: f() (loaded) and g()
// (loading) answer false, and h() shows nothing.
package c.a.b.a.b;

import android.content.Context;

public class j {
    public j(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(d_2 request) {
    }

    public void a(b_2 listener) {
    }

    public boolean f() {
        return false;
    }

    public boolean g() {
        return false;
    }

    public void h() {
    }
}
