// Stand-in for the mobile-ads SDK's ad size; a(Context, int) is the adaptive size for a width in dp.
package c.a.b.a.b;

import android.content.Context;

public class e {
    public static e a(Context context, int width) {
        return new e();
    }
}
