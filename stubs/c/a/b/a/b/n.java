// Stand-in for the mobile-ads SDK's entry point: initialising does no network work and reports
// the status to the listener at once.
package c.a.b.a.b;

import android.content.Context;

import c.a.b.a.b.c0.b_2;
import c.a.b.a.b.c0.c_2;

public class n {
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
